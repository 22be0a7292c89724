package com.quavonex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 按宽高比显示的SurfaceView
 */
public class WTSurfaceView extends SurfaceView {

    private int widthWeight = -1;
    private int heightWeight = -1;

    public WTSurfaceView(Context context) {
        super(context);
    }

    public WTSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthWeight <= 0 || heightWeight <= 0) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * heightWeight / widthWeight);
    }

    // 设置宽高比
    public void setViewWeight(int widthWeight, int heightWeight) {
        this.widthWeight = widthWeight;
        this.heightWeight = heightWeight;
        requestLayout();
    }
}
