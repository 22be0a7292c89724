/*
 * A settings-style row with an icon, a name, a secondary text, a "next" arrow and a red flag view.
 * Initial values come from the CommMyFragmentItem styleable and later calls to the setters
 * override them.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonex.reader.R;

public class CommMyFragmentItem extends RelativeLayout {
    private ImageView mIcon;
    private TextView mName;
    private ImageView mNext;
    private TextView mDaiDing;
    private View redIcon;

    public CommMyFragmentItem(Context context) {
        this(context, null);
    }

    public CommMyFragmentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_my, this, true);
        mIcon = view.findViewById(R.id.item_fragment_icon);
        mName = view.findViewById(R.id.item_fragment_name);
        mNext = view.findViewById(R.id.item_fragment_next);
        mDaiDing = view.findViewById(R.id.item_fragment_daiding);
        redIcon = view.findViewById(R.id.item_fragment_red_flag);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommMyFragmentItem);
        // Indices 0, 1 and 2 follow the order of the attributes in the CommMyFragmentItem
        // styleable: the icon drawable, the name and the secondary text.
        Drawable drawable = typedArray.getDrawable(0);
        String name = typedArray.getString(1);
        String daidingText = typedArray.getString(2);
        typedArray.recycle();

        // Absent or empty attributes leave whatever the inflated layout already shows.
        if (drawable != null) {
            // The drawable becomes the icon view's background, not its image content.
            mIcon.setBackgroundDrawable(drawable);
        }
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        }
        if (!TextUtils.isEmpty(daidingText)) {
            mDaiDing.setText(daidingText);
        }
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setText(String name) {
        mDaiDing.setText(name);
    }

    /**
     * The arrow can only be hidden here; no method in this class makes it visible again.
     */
    public void setNextNone() {
        mNext.setVisibility(GONE);
    }

    /**
     * The argument is a color resource id that is resolved through resources. Passing an
     * already-resolved ARGB value would not be found as a resource.
     */
    public void setTextColor(int color) {
        mDaiDing.setTextColor(getResources().getColor(color));
    }

    public void showRedIcon(boolean isShow) {
        // Guards against a layout that has no view with the red flag id.
        if (redIcon != null)
            redIcon.setVisibility(isShow ? VISIBLE : GONE);
    }
}
