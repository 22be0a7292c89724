/*
 * An ImageView whose content is clipped to a rectangle with rounded corners that covers the whole
 * view. The corner radius comes from styled attribute index 0 as a pixel size. Once setImageWeight
 * has set both weights, onMeasure fixes the height as a ratio of the offered width.
 */
package com.quavonex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quavonex.reader.R;

@SuppressLint("AppCompatCustomView")
public class WTRoundImageView extends ImageView {

    private float cornerRadius = 15;// 默认圆角弧度设为15
    private int widthWeight = -1;
    private int heightWeight = -1;

    public WTRoundImageView(Context context) {
        this(context, null);
    }

    public WTRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WTRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WTRoundedImageView, defStyle, 0);
        // An unset attribute keeps the initial 15.
        cornerRadius = a.getDimensionPixelSize(0, (int) cornerRadius);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new path is built on each draw, so no reset is needed; the corners use the same radius
        // on both axes.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Clipping before super.onDraw limits the image, and anything else ImageView draws here,
        // to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With either weight at -1, the size ImageView measured is kept.
        if(widthWeight == -1 || heightWeight == -1) {
            return;
        }

        // Takes the spec size regardless of its mode, that is, the width the parent offers.
        int imageWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Multiplies first, so 300 wide at 16:9 gives 168. A widthWeight of 0 throws
        // ArithmeticException.
        int imageHeight = imageWidth * heightWeight / widthWeight;
        setMeasuredDimension(imageWidth, imageHeight);
    }

    // 设置图片宽高比
    public void setImageWeight(int widthWeight, int heightWeight) {
        // No layout is requested here, so a change shows at the next measure pass.
        this.widthWeight = widthWeight;
        this.heightWeight = heightWeight;
    }
}
