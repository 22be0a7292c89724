/*
 * A TextView that colours every occurrence of a substring in its text, plus a static helper that
 * resizes a range of an EditText hint. Both build spans over a copy of the given string before
 * handing it to the view.
 */
package com.quavonex.reader.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des  可设置局部文本颜色的TextView
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context) {
        super(context);
    }

    /**
     *  设置TextView局部颜色
     * @param strS 要改变颜色的TextView整个文本
     * @param strE 需要改变颜色的文本
     * @param color
     */
    public void setSpecifiedTextsColor(String strS, String strE, int color) {
        List<Integer> sizeList = new ArrayList<>();
        int length = strE.length();
        int sSize = 0;
        String rest = strS;
        int index;
        do {
            // An empty target yields -1 at once; without this check indexOf would keep returning 0
            // and the loop would never end.
            index = length > 0 ? rest.indexOf(strE) : -1;
            if (index != -1) {//返回"-1"表示查找不到指定的字符
                //将匹配文本的起始位置依次添加到一个集合中
                index = sSize + index;
                sizeList.add(index);
                sSize = index + length;
                // Searching resumes after the match, so matches do not overlap: in "abab ab" with
                // target "ab" the starts 0, 2 and 5 are recorded.
                rest = strS.substring(sSize);
            }
        } while (index != -1);
        //利用SpannableStringBuilder设置字符串局部颜色
        SpannableStringBuilder style = new SpannableStringBuilder(strS);
        for (Integer i : sizeList)
            style.setSpan(new ForegroundColorSpan(color), i, i + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE ;//前后都不包括
        setText(style);

    }

    /**
     *  将EditText的hint局部改为自定大小
     * @param editText
     * @param hintText
     * @param textSize
     * @param start
     * @param end
     */
    public static void setHintTextSize(EditText editText, String hintText, int textSize, int start, int end){
        SpannableString ss = new SpannableString(hintText);
        // true makes textSize a dp value; start and end index into hintText and must lie within
        // its length, or setSpan throws.
        ss.setSpan(new AbsoluteSizeSpan(textSize,true),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }
}
