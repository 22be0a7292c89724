/*
 * Shows game cards with a picture, name, title and comment count, plus share and download actions.
 * A row tap goes by position to an optional GameItemClickListener. Share hands the game's fields
 * to ShareUtils, then opens the share panel, and umShareListener reports the outcome with toasts.
 * Download shows a toast, then queues the game's download URL with the system DownloadManager. The
 * context is held as an Activity and is used for inflation, toasts, system services and sharing.
 */
package com.quavonex.reader.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quavonex.reader.R;
import com.quavonex.reader.bean.discoveryBean.GameInfoBean;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.ShareUtils;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.WTRoundImageView;

import java.util.List;

public class DiscoveryGameAdapter extends RecyclerView.Adapter<DiscoveryGameAdapter.DiscoveryGameHolder> {
    private Activity mContext;
    private List<GameInfoBean> mGameList;
    private GameItemClickListener mItemClickListener;

    public DiscoveryGameAdapter(Activity context, List<GameInfoBean> mGameList) {
        this.mContext = context;
        this.mGameList = mGameList;
    }

    @Override
    public DiscoveryGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_game, null);
        return new DiscoveryGameHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscoveryGameHolder holder, final int position) {
        // Skips binding entirely when there is no holder or no list.
        if (holder == null || mGameList == null) return;

        final GameInfoBean gameInfoBean = mGameList.get(position);

        holder.ivGamePic.setImageWeight(16, 9);
        // The label is reset on every bind so recycled rows start from the same text.
        holder.tvDownloadGame.setText("下载");

        PicassoUtils.loadImage(mContext, gameInfoBean.getGamephoto(), holder.ivGamePic);
        holder.tvGameName.setText(gameInfoBean.getGamename());
        holder.tvGameDescribe.setText(gameInfoBean.getTitle());
        // Concatenating with "" passes text rather than a number, which setText would otherwise
        // take as a string resource id.
        holder.tvCommitsCounts.setText(gameInfoBean.getCommentnum() + "");
        // item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored until a listener has been set.
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(position);
                }
            }
        });
        // 分享
        holder.tvShareGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInfo(gameInfoBean);
            }
        });
        // 下载
        holder.tvDownloadGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, "连载中");
                // DownloadManager.Request accepts only http and https URIs and throws
                // IllegalArgumentException for any other scheme, so a bad download URL fails here
                // when tapped.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(gameInfoBean.getDownurl()));
                // Saves under the public external Download directory, with the game name as
                // the file name.
                request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, gameInfoBean.getGamename());
                // The id returned by enqueue is not kept, so this adapter does not follow the
                // download's progress.
                DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        });

    }

    public class DiscoveryGameHolder extends RecyclerView.ViewHolder {
        WTRoundImageView ivGamePic;
        TextView tvGameName;
        TextView tvGameDescribe;
        TextView tvCommitsCounts;
        TextView tvShareGame;
        TextView tvDownloadGame;

        public DiscoveryGameHolder(View itemView) {
            super(itemView);
            ivGamePic = (WTRoundImageView) itemView.findViewById(R.id.iv_game_pic);
            tvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
            tvGameDescribe = (TextView) itemView.findViewById(R.id.tv_game_describe);
            tvCommitsCounts = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tvShareGame = (TextView) itemView.findViewById(R.id.tv_share_game);
            tvDownloadGame = (TextView) itemView.findViewById(R.id.tv_download_game);
        }
    }

    public void setOnItemClickListener(GameItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Row tap callback that receives the position bound to the tapped row.
     */
    public interface GameItemClickListener {
        void onClick(int pos);
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    /**
     * A null bean shows a parse-error toast instead of sharing. Otherwise ShareUtils.share is
     * called first with the name, introduction, download URL, logo URL and the launcher icon
     * resource. The action from getShareAction is then limited to four targets, given
     * umShareListener and opened.
     */
    private void shareInfo(GameInfoBean mInfoBean) {
        if (mInfoBean != null) {
            ShareUtils.share(mContext, mInfoBean.getGamename(), mInfoBean.getIntroduction(), mInfoBean.getDownurl(), mInfoBean.getLogourl(), R.mipmap.ic_launcher);
            ShareUtils.getShareAction().setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).open();
        } else {
            ToastUtils.showToast(mContext, "数据解析异常");
        }

    }

    /**
     * Share outcome handler. Start does nothing, while success, error and cancel each show their
     * own toast through the adapter's Activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(mContext, "分享取消");
        }
    };

    public interface OnGameElementClickListener {
        void onShareGame(int position);

        void onDownloadGame(int position);
    }
}
