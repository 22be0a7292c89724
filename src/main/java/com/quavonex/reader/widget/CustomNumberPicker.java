/*
 * A NumberPicker whose text field children are restyled as they are added, with a larger text size
 * and a theme color. Each addView overload also reaches into NumberPicker's private
 * selection-divider field by reflection and replaces it with a transparent drawable.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.quavonex.reader.R;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker {


    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setDevideColor() {
        // Only fields declared on NumberPicker itself are searched. If no field with that name
        // exists, the loop ends without changing anything.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The color 0x0000 has a zero alpha byte, so the divider draws nothing
                    // visible.
                    pf.set(this, new ColorDrawable(0x0000));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // All three addView overloads restyle the new child, whichever one the framework uses
        // while building the picker.
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    public void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(ContextCompat.getColor(getContext(), R.color.black_theme));
            ((EditText) view).setTextSize(18);
        }
        // The divider is replaced again on every added child, not only when the child is a text
        // field.
        setDevideColor();
    }
}
