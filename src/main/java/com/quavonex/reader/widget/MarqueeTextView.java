package com.quavonex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：文字超出宽度时按speed(像素/帧)向左循环滚动
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private int speed = 1;
    private boolean isScroll = true;
    private float offset;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSpeed(int speed) {
        this.speed = speed;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint paint = getPaint();
        float textWidth = paint.measureText(text);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (!isScroll || textWidth <= width) {
            super.onDraw(canvas);
            return;
        }
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = (getHeight() - fm.ascent - fm.descent) / 2;
        float gap = width / 3f;
        float x = getPaddingLeft() - offset;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        canvas.drawText(text, x, y, paint);
        canvas.drawText(text, x + textWidth + gap, y, paint);
        canvas.restore();
        offset += speed;
        if (offset >= textWidth + gap) {
            offset = 0;
        }
        postInvalidateDelayed(16);
    }
}
