/*
 * A RelativeLayout that inflates one point of a level chart, with a level title, a small point, a
 * big point and a money label. Its setters write straight into those child views. They use the
 * references found in init, so they work once a constructor has run.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;

/**
 * @des  等级图点阵控件
 */
public class MyLevelItem extends RelativeLayout {
    private TextView level;
    private ImageView point;
    private ImageView bigPoint;
    private TextView money;
    private Context mContext;

    public MyLevelItem(Context context) {
        this(context, null);
    }

    public MyLevelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        //加载布局文件
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_level, this);
        //查找控件id
        level = (TextView) inflate.findViewById(R.id.item_my_level_tx);
        point = (ImageView) inflate.findViewById(R.id.item_my_level_point);
        bigPoint = (ImageView) inflate.findViewById(R.id.item_my_level_bigPoint);
        money = (TextView) inflate.findViewById(R.id.item_my_level_money);

    }

    /**
     *  等级名字
     * @param text
     */
    public void setLevelTitle(String text){
        level.setText(text);
    }

    /**
     *  等级名字颜色
     * @param colorId
     */
    public void setLevelTitleColor(int colorId){
        // The argument goes to setTextColor unchanged, so it is used as a packed ARGB color value,
        // not resolved as a resource id.
        level.setTextColor(colorId);
    }

    /**
     *  设置小图点背景
     * @param drawableId
     */
    public void setPointImage(int drawableId){
        //先清除原来的背景，再设置新的背景
        point.setBackgroundResource(0);
        point.setBackgroundResource(drawableId);
    }

    /**
     *  是否显示大图点, 这个大图点和小图点不可以同时显示
     * @param isVisiable
     */
    public void setBigPoinVisiable(boolean isVisiable){
        // INVISIBLE rather than GONE keeps the hidden point's space, so switching between the two
        // points does not shift neighbouring views.
        if(isVisiable){
            point.setVisibility(View.INVISIBLE);
            bigPoint.setVisibility(View.VISIBLE);
        }else {
            point.setVisibility(View.VISIBLE);
            bigPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *  money 标题
     * @param text
     */
    public void setMoneyText(String text){
        money.setText(text);
    }
}
