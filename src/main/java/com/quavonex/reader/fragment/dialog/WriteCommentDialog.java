/*
 * Full-screen bottom dialog where the user writes a book review. onCreateView sets up the window,
 * the header and a focused input field, and showSoftInput can be called afterwards to force the
 * keyboard open. Done trims the text, rejects empty input or fewer than five characters with a
 * toast, then hides the keyboard and passes the text to the registered WriteCommentListener. That
 * path does not dismiss the dialog, while Cancel hides the keyboard and dismisses.
 */
package com.quavonex.reader.fragment.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.utils.ToastUtils;

/**
 *
 * 书籍评论对话框
 *
 */

public class WriteCommentDialog extends DialogFragment implements View.OnClickListener {

    private TextView mtv_write_book_comm;
    private EditText etComment;
    private WriteCommentListener mWriteCommentListener;
    /**
     * Set only in showSoftInput; until then, hintSoftInput skips hiding.
     */
    private InputMethodManager imm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        int padding=20;
        // 20 raw pixels of padding on each side of the decor view, not dp.
        window.getDecorView().setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        View rootView = inflater.inflate(R.layout.dialog_write_bookcomment, null);
        TextView mTv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        mTv_cancel.setOnClickListener(this);

        TextView mTv_complete = (TextView) rootView.findViewById(R.id.tv_comment_complete);
        mtv_write_book_comm = (TextView) rootView.findViewById(R.id.tv_write_book_comm);
        mTv_complete.setOnClickListener(this);
        mtv_write_book_comm.setText("写书评");
        etComment = (EditText) rootView.findViewById(R.id.et_comment_content);
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        // Only takes focus; the keyboard opens through showSoftInput.
        etComment.requestFocus();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                hintSoftInput();
                dismiss();
                break;
            case R.id.tv_comment_complete:

                // With no listener registered, Done does nothing at all, not even validation.
                if (mWriteCommentListener != null) {
                    String comment = etComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        // Counts characters after trimming; for example, a four-character comment
                        // is rejected and a five-character one passes.
                        if (comment.trim().length() < 5) {
                            ToastUtils.showToast( getContext(),"评论内容请输入5-200个字");
                            return;
                        }
                        hintSoftInput();
                        mWriteCommentListener.writeComplete(comment);
                    } else {
                        ToastUtils.showToast( getContext(),"请输入评论内容");
                    }
                }
                break;
        }
    }

    public void showSoftInput ()
    {
        // Needs an attached activity and a created view, because etComment must already exist.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment,InputMethodManager.SHOW_FORCED);
    }

    //隐藏输入法
    private void hintSoftInput() {
        // The window token is null once the field is detached, so hiding is skipped then.
        if (imm!=null && etComment.getWindowToken()!=null) {
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }

    }

    /**
     * 填写评论完成的回调接口
     */

    public interface WriteCommentListener {
        /**
         * Receives the trimmed comment, at least five characters long.
         */
        void writeComplete(String comment);
    }

    /**
     * 设置评论完成的回调接口
     */
    public void setWriteCommentListener(WriteCommentListener writeCommentListener) {
        mWriteCommentListener = writeCommentListener;
    }
}
