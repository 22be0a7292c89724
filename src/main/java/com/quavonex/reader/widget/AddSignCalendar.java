package com.quavonex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 补签日历：显示本月，标出已签到的日子；本月今天以前未签到的日子可点选补签。
 * 日期格式为"年-月-日"(不补零)，多个日期以逗号分隔。
 * 签到标记：3单独一天，2连续签到的第一天，0中间，1最后一天。
 */
public class AddSignCalendar extends View {

    public interface OnDayClickListener {
        /**
         * @param signData 选中的补签日期，未选时为空串
         */
        void onDayClick(String signData);

        /**
         * @param allSignData 全部可补签的日期
         */
        void getAllSignData(String allSignData);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SIGNED_COLOR = Color.parseColor("#ffb400");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HashMap<String, Integer> mSignedData = new HashMap<>();
    private final List<String> mSelected = new ArrayList<>();
    private OnDayClickListener mListener;
    private int mYear, mMonth, mToday, mFirstWeekDay, mDays;

    public AddSignCalendar(Context context) {
        this(context, null);
    }

    public AddSignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mToday = c.get(Calendar.DAY_OF_MONTH);
        mDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        mFirstWeekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mListener = listener;
    }

    public void setSignedData(HashMap<String, Integer> signedData) {
        mSignedData = signedData;
        mSelected.clear();
        if (mListener != null) {
            mListener.getAllSignData(TextUtils.join(",", getAddableDates()));
        }
        invalidate();
    }

    public void clearAllSignedData() {
        mSignedData = new HashMap<>();
        mSelected.clear();
        invalidate();
    }

    public void setSignInAll() {
        mSelected.clear();
        mSelected.addAll(getAddableDates());
        invalidate();
    }

    public void clearSignInAll() {
        mSelected.clear();
        invalidate();
    }

    private String getDate(int day) {
        return mYear + "-" + mMonth + "-" + day;
    }

    private boolean isAddable(int day) {
        return day < mToday && !mSignedData.containsKey(getDate(day));
    }

    private List<String> getAddableDates() {
        List<String> list = new ArrayList<>();
        for (int day = 1; day <= mDays; day++) {
            if (isAddable(day)) {
                list.add(getDate(day));
            }
        }
        return list;
    }

    private float getCellHeight() {
        return getWidth() / 7f * 0.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (mFirstWeekDay + mDays + 6) / 7 + 1;
        setMeasuredDimension(width, (int) (width / 7f * 0.8f * rows));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getCellHeight();
        mPaint.setTextSize(cellH * 0.35f);
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 + textOffset, mPaint);
        }
        float r = Math.min(cellW, cellH) * 0.4f;
        for (int day = 1; day <= mDays; day++) {
            int index = mFirstWeekDay + day - 1;
            float cx = cellW * (index % 7 + 0.5f);
            float cy = cellH * (index / 7 + 1.5f);
            Integer mark = mSignedData.get(getDate(day));
            if (mark != null) {
                mPaint.setColor(SIGNED_COLOR);
                mPaint.setStyle(Paint.Style.FILL);
                // 连续签到的日子连成一条
                float left = mark == 0 || mark == 1 ? cx - cellW / 2 : cx - r;
                float right = mark == 0 || mark == 2 ? cx + cellW / 2 : cx + r;
                canvas.drawRoundRect(new RectF(left, cy - r, right, cy + r), r, r, mPaint);
                mPaint.setColor(Color.WHITE);
            } else if (mSelected.contains(getDate(day))) {
                mPaint.setColor(SIGNED_COLOR);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, r, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                mPaint.setColor(isAddable(day) ? Color.DKGRAY : Color.LTGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int row = (int) (event.getY() / getCellHeight()) - 1;
            int column = (int) (event.getX() / (getWidth() / 7f));
            int day = row * 7 + column - mFirstWeekDay + 1;
            if (row >= 0 && day >= 1 && day <= mDays && isAddable(day)) {
                String date = getDate(day);
                if (!mSelected.remove(date)) {
                    mSelected.add(date);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onDayClick(TextUtils.join(",", mSelected));
                }
            }
        }
        return true;
    }
}
