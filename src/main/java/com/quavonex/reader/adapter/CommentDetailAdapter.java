/*
 * Lists the replies under a comment, each with avatar, nickname, relative time and text, and
 * forwards row taps to a listener by position. The id given to setUserId decides how each reply's
 * text is shown. A reply whose resvertuserid equals that id shows its plain comment. Any other
 * reply is rendered as HTML: a "回复" prefix, the coloured nickname it answers, then the comment.
 * The click handler calls the stored listener directly, so setOnItemClick must be called before
 * any row is tapped.
 */
package com.quavonex.reader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.bean.BookShelfBean.BookCommentReplyBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.TimeUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<BookCommentReplyBean> mLists;
    /**
     * Compared against each reply's resvertuserid. It stays 0 until setUserId is called, so before
     * that only replies with a zero resvertuserid show plain text.
     */
    private int mUserId;
    private onItemClickListener mListener;

    public CommentDetailAdapter(Context mContext, List<BookCommentReplyBean> lists) {
        this.mContext = mContext;
        this.mLists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_commentdetail_list, null);
        return new CommentDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookCommentReplyBean bookCommentReplyBean = mLists.get(position);
        CommentDetailHolder viewHolder = (CommentDetailHolder) holder;

        PicassoUtils.loadRoundImage(mContext, bookCommentReplyBean.getHeadphoto(), viewHolder.userIcon);
        viewHolder.userName.setText(bookCommentReplyBean.getNickname());
        viewHolder.commentTime.setText(TimeUtils.getCommentTime(bookCommentReplyBean.getLastdt()));
        // Plain path: the comment is shown as is, with no name prefix and no HTML parsing.
        if (mUserId == bookCommentReplyBean.getResvertuserid())
            viewHolder.commentContent.setText(bookCommentReplyBean.getComment());
        else {
            String replyUserName = bookCommentReplyBean.getResnickname();
            // Both the nickname and the comment pass through htmlEncode, so characters such as <
            // or & in user text appear literally instead of being read as markup. String.valueOf
            // turns a null value into the text "null".
            String reviewer = "<font color='#f9ce1d'><a style=\"text-decoration:none;\">"
                    + TextUtils.htmlEncode(String.valueOf(replyUserName))
                    + " :  </a></font>";
            String userComment = "<font color='#515151'><a style=\"text-decoration:none;\" >"
                    + TextUtils.htmlEncode(String.valueOf(bookCommentReplyBean.getComment())) + "  </a></font>";
            String str = "回复 " + reviewer + userComment;
            // Newlines are replaced with <br> because Html.fromHtml folds plain line breaks into
            // spaces; for example, "a\nb" then shows on two lines.
            viewHolder.commentContent.setText(Html.fromHtml(str.replaceAll("\n", "<br>")));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    class CommentDetailHolder extends RecyclerView.ViewHolder {

        WTRoundImageView userIcon;
        TextView userName;
        TextView commentTime;
        TextView commentContent;

        public CommentDetailHolder(View itemView) {
            super(itemView);
            userIcon = (WTRoundImageView) itemView.findViewById(R.id.item_commentdetail_icon);
            userName = (TextView) itemView.findViewById(R.id.item_commentdetail_name);
            commentTime = (TextView) itemView.findViewById(R.id.item_commentdetail_time);
            commentContent = (TextView) itemView.findViewById(R.id.item_commentdetail_content);
        }
    }

    /**
     * Callback for row taps; it receives the adapter position bound to the tapped row.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClick(onItemClickListener onItemClick) {
        mListener = onItemClick;
    }
}
