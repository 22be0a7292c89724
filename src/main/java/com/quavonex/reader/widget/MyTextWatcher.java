/*
 * Watches an input field's length. The before and on callbacks record the old length and the start
 * of the edit. afterTextChanged uses these to update a length counter, switch a post button
 * between its enabled and disabled looks, and cut characters typed past limit. It relies on the
 * TextWatcher call order for each edit: before, then on, then after.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavonex.reader.R;
import com.quavonex.reader.utils.SharePreferenceUtil;

/**
 * @des  输入框字数监听，超出限制时删除多余字符并提示
 */

public class MyTextWatcher implements TextWatcher {
    int before_length;
    int cursor = 0;
    private int limit;
    private EditText text, text2;
    private Context mContext;
    private TextView mTvTwentyWord;
    private TextView mTvPostComplete;
    private TextView mTvByond;
    private int mUpperLimit;
    private final String mUserId;

    public MyTextWatcher(EditText editText, EditText text2, int limit, Context context, TextView mTvTwentyWord,
                         TextView mTvPostComplete, TextView mTvByond, int mUpperLimit) {
        this.limit = limit;
        this.text = editText;
        this.text2 = text2;
        this.mContext = context;
        this.mTvTwentyWord = mTvTwentyWord;
        this.mTvPostComplete = mTvPostComplete;
        this.mTvByond = mTvByond;
        this.mUpperLimit = mUpperLimit;
        mUserId = SharePreferenceUtil.getString(context, "user_id","");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before_length = s.length();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;

    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = text.getText().toString().trim();

        // The post button is enabled only when the second field has at least 5 characters after
        // trimming and the first field is not blank.
        if (text2.getText().toString().trim().length()>=5 && !TextUtils.isEmpty(trim)){
            mTvPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_solid_yellow));
            mTvPostComplete.setTextColor(mContext.getResources().getColor(R.color.black_theme));
            mTvPostComplete.setClickable(true);
        }else {
            mTvPostComplete.setBackground(mContext.getResources().getDrawable(R.drawable.bg_release));
            mTvPostComplete.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
            mTvPostComplete.setClickable(false);
        }

        int length = s.length();
        mTvTwentyWord.setText(length+"/"+ mUpperLimit);
        if (length == 0){
            mTvTwentyWord.setTextColor(mContext.getResources().getColor(R.color.view_line_color));
        }else {
            mTvTwentyWord.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
        }

        if (length > limit) {
            int over = length - limit;
            int old = length - before_length;
            // Removes the last over characters of the inserted text. Example: limit 10, 8
            // characters present, 5 pasted at position 3: length 13, over 3, old 5, index 5, so
            // [5, 8) is deleted and 10 remain with the cursor at 5.
            int index = old - over + cursor;
            Editable delete = s.delete(index, old + cursor);

            // If this watcher is registered on text, setText re-enters it with a length within
            // limit, which hides mTvByond; the VISIBLE call below runs afterwards and wins.
            text.setText(delete.toString());
            text.setSelection(index);
            mTvByond.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "已超出最大字数限制", Toast.LENGTH_SHORT).show();
        }else {
            mTvByond.setVisibility(View.GONE);
        }

    }

}
