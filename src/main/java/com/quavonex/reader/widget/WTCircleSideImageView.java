/*
 * Draws an ImageView's content inside a two-tone ring. A full oval in the outer color fills the
 * view, a second oval inset 2 pixels is drawn in the inner color, and then the image is clipped to
 * a rounded shape inset 9 pixels. The colors come from styled attribute indices 0 and 1, black and
 * white when unset. Once setImageWeight has supplied a ratio, onMeasure keeps the offered width
 * and derives the height from it.
 */
package com.quavonex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quavonex.reader.R;

@SuppressLint("AppCompatCustomView")
public class WTCircleSideImageView extends ImageView {

    private float cornerRadius = 15;// 默认圆角弧度设为15
    /**
     * A value of -1 in either weight leaves measuring to ImageView.
     */
    private int widthWeight = -1;
    private int heightWeight = -1;

    private int outCircleColor;
    private int inCircleColor;

    private Paint outCirclePaint;
    private Paint inCirclePaint;

    /**
     * Reused across draws, so it must be reset before each new shape.
     */
    private final Path clipPath;

    public WTCircleSideImageView(Context context) {
        this(context, null);
    }

    public WTCircleSideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WTCircleSideImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WTCircleSideImageView, defStyle, 0);
        outCircleColor = a.getColor(0, Color.BLACK);
        inCircleColor = a.getColor(1, Color.WHITE);
        a.recycle();

        clipPath = new Path();
        outCirclePaint = new Paint();
        inCirclePaint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制外圆
        outCirclePaint.setAntiAlias(true);
        outCirclePaint.setColor(outCircleColor);

        //绘制内圆
        inCirclePaint.setAntiAlias(true);
        inCirclePaint.setColor(inCircleColor);

        int w = getWidth();
        int h = getHeight();

        RectF outCircleValue = new RectF(0, 0, w, h);
        RectF inCircleValue = new RectF(2, 2, w - 2, h - 2);
        RectF imgRect = new RectF(9, 9, w - 9, h - 9);

        // Sweeping 360 degrees with useCenter set draws a filled oval. Both ovals are drawn before
        // the clip is applied, so the clip does not cut them.
        canvas.drawArc(outCircleValue, 0, 360, true, outCirclePaint);
        canvas.drawArc(inCircleValue, 0, 360, true, inCirclePaint);

        // Without the reset, shapes from earlier draws would pile up in the shared path.
        clipPath.reset();
        // The corner radius is half the view width: a 100-pixel square gives an 82-pixel clip with
        // radius 50.
        clipPath.addRoundRect(imgRect, w/2, w/2, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The image is drawn last, so only the image is limited to the clip.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (widthWeight == -1 || heightWeight == -1) {
            return;
        }

        // Takes the size in the spec whatever its mode, so the width is the one the parent offers,
        // not the one ImageView measured.
        int imageWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The width is multiplied first: width 300 with 16:9 gives 300*9 = 2700, divided by 16 =
        // 168. A widthWeight of 0 throws ArithmeticException.
        int imageHeight = imageWidth * heightWeight / widthWeight;
        setMeasuredDimension(imageWidth, imageHeight);
    }

    // 设置图片宽高比
    public void setImageWeight(int widthWeight, int heightWeight) {
        // Does not request a layout, so the ratio applies at the next measure pass. Passing -1 for
        // either value turns it off.
        this.widthWeight = widthWeight;
        this.heightWeight = heightWeight;
    }

}
