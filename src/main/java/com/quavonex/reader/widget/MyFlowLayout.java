/*
 * Lays out tag views in a single row. onMeasure rebuilds a fresh FlowLine from the children that
 * fit the content width and sizes this layout to that row's height. onLayout then positions the
 * row's views from the top-left padding. Measurement has to run before layout because onLayout
 * reads the mCurrentLine built there.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quavonex.reader.R;

import java.util.ArrayList;

/**
 * @des  流式布局，用来存放tag标签
 */
public class MyFlowLayout extends ViewGroup {

    /**
     * 记录和发现标签尺寸相关的参数
     */
    private int mUsedWidth = 0; //已经使用的宽度
    private FlowLine mCurrentLine = new FlowLine(); //当前行
    private int mVerticalSpacing = 0; // 上下行之间的垂直距离
    /**
     * Gap added after each child, both when counting width in onMeasure and when stepping x in
     * layoutChildren.
     */
    private int mHorizontalSpacing = (int) getResources().getDimension(R.dimen.tags_padding_10dp);
    private ArrayList<FlowLine> lineList = new ArrayList<>();  //流式布局的行集合
    
    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        // Only the row built by the last onMeasure is positioned; children that were not added to
        // it get no layout call here.
        mCurrentLine.layoutChildren(pl,pt);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算控件中内容的宽度   减去左右两边的内边距
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // each pass starts an empty row, so tags put in after a refresh (换一批) are laid out too
        mUsedWidth = 0;
        mCurrentLine = new FlowLine();
        lineList.clear();

        int count = getChildCount();//找到流式布局中的子view个数
        for (int i = 0; i < count; i++) {  //有几个发现标签子view，就遍历几次
            View child = getChildAt(i);
            //子view测量自身尺寸
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth,MeasureSpec.AT_MOST),0);
            mUsedWidth = child.getMeasuredWidth() + mUsedWidth; //累加每次子view使用的宽度
            // The running total keeps growing even for a child that is skipped, so once it reaches
            // contentWidth every later child is skipped too. Example with contentWidth 300,
            // spacing 10 and widths 100, 120, 90: 100 fits (total 110), 120 fits (total 240), and
            // 90 gives 330, so it is left out.
            if (mUsedWidth < contentWidth) {
                mCurrentLine.addView(child); //添加到当前行中
                mUsedWidth += mHorizontalSpacing ;//加上水平方向左右子view间的距离
            }
        }

        lineList.add(mCurrentLine);//当最后一个子view执行完时，就把当前行添加到行集合
        //高度由当前行的行高加上内边距决定
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mCurrentLine.maxHeight + 0 + mVerticalSpacing + getPaddingTop()
                        + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    class FlowLine{
        public int maxHeight; //行高（由此行的子view中最大高度的view决定）
        private ArrayList<View> views = new ArrayList<>();

        public void addView(View childView){
            if (!views.contains(childView)) {
                views.add(childView);
                if (maxHeight < childView.getMeasuredHeight()) {
                    maxHeight = childView.getMeasuredHeight();
                }
            }
        }

        //给行中子view布局
        public void layoutChildren(int l, int t){
            for (int i = 0; i < views.size(); i++) {
                View childView = views.get(i);
                // Centres each child vertically within the row; with maxHeight 40 and a child 30
                // tall, top is 20 - 15 = 5.
                int top = maxHeight/2 - childView.getMeasuredHeight()/2;
                childView.layout(l,t+top,childView.getMeasuredWidth()+l,
                        top+t+childView.getMeasuredHeight());
                l = childView.getMeasuredWidth()+l+MyFlowLayout.this.mHorizontalSpacing;
            }
        }

    }




}
