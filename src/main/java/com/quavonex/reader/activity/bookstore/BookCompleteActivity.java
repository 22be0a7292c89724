/*
 * Shows the finished-books screen with two vertical lists, one of new finished books and one of
 * editor picks. Both are built from a list passed in the intent under "finishedlist" rather than
 * fetched here. initView reads that list, finds the views and sets up a rotating icon whose
 * visibility mirrors whether the shared player from ReaderMediaPlay is playing. It then wires both
 * RecyclerViews via initData and sorts the passed list with showData. onResume resets the section
 * headings and re-checks playback, and tapping the icon hands off to the reading page.
 */
package com.quavonex.reader.activity.bookstore;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.quavonex.reader.R;
import com.quavonex.reader.adapter.bookstore.BookWanBenJingXuanAdapter;
import com.quavonex.reader.adapter.bookstore.EditorRecommendAdapter;
import com.quavonex.reader.base.BaseActivity;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.utils.ReaderMediaPlay;
import com.quavonex.reader.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 完本精选
 */
public class BookCompleteActivity extends BaseActivity {

    private RecyclerView mNewBookRv;
    private RecyclerView mRvEditorRecommend;

    private BookWanBenJingXuanAdapter mNewBookAdapter;
    private EditorRecommendAdapter mEdotorRecommendAdapter;

    private List<BookStoreBean> mNewBookLists = new ArrayList<>();
    private List<BookStoreBean> mEditorRecommendList = new ArrayList<>();
    /**
     * Holds the intent extra; it stays null when the extra is absent, which showData tolerates.
     */
    private List<BookStoreBean> mLists;
    private CircleImageView mCivBookComplete;
    private MediaPlayer mediaPlayer;
    private TextView mcompleteSelence;
    private TextView m_tv_editor_recommend_title;

    @Override
    protected void initView(LayoutInflater inflater) {
        if (getIntent() != null) {
            mLists = (List<BookStoreBean>) getIntent().getSerializableExtra("finishedlist");
        }
        View view = inflater.inflate(R.layout.activity_bookstore_bookcomplete, null);
        mNewBookRv = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookcomplete_newbook_rv);
        mRvEditorRecommend = (RecyclerView) view.findViewById(R.id.activity_bookstore_bookcomplete_jingpin_rv);
        mCivBookComplete = (CircleImageView) view.findViewById(R.id.iv_book_complete);

        mcompleteSelence = (TextView) view.findViewById(R.id.completeSelence);
        m_tv_editor_recommend_title = (TextView) view.findViewById(R.id.tv_editor_recommend_title);

        // The player is shared through ReaderMediaPlay, so its state can change outside this
        // screen; the icon is shown only while it is playing.
        mediaPlayer = ReaderMediaPlay.getMediaPlayer();
        if (mediaPlayer.isPlaying()) {
            mCivBookComplete.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCivBookComplete.setVisibility(View.GONE);
        }
        // The animation starts even when the icon is hidden, so it is already running if onResume
        // makes the icon visible.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mCivBookComplete.startAnimation(operatingAnim);
        // Clicks on the icon go to this activity's onClick, which opens the reading page.
        mCivBookComplete.setOnClickListener(this);
        addToContentLayout(view, true);
        mTitleCenterTv.setText("完本");
        mTitleBackRl.setVisibility(View.VISIBLE);
        // initData must come before showData, which notifies the adapters that initData creates.
        initData();
        showData(mLists);

    }


    private void initData() {
        //完本新书
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewBookRv.setLayoutManager(layoutManager);
        mNewBookAdapter = new BookWanBenJingXuanAdapter(mContext, mNewBookLists);
        mNewBookRv.setNestedScrollingEnabled(false);
        mNewBookRv.setAdapter(mNewBookAdapter);
        //小编力荐
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvEditorRecommend.setLayoutManager(linearLayoutManager);
        mEdotorRecommendAdapter = new EditorRecommendAdapter(mContext, mEditorRecommendList);
        mRvEditorRecommend.setNestedScrollingEnabled(false);
        mRvEditorRecommend.setAdapter(mEdotorRecommendAdapter);
    }

    private void loadLocalData() {

        mcompleteSelence.setText("完本精选");
        m_tv_editor_recommend_title.setText("小编力荐");
    }

    /**
     * 显示数据
     *
     * @param lists
     */
    private void showData(List<BookStoreBean> lists) {

        // A null or empty list adds nothing, but the adapters are still notified.
        if (lists != null && lists.size() > 0) {
            for (BookStoreBean bean : lists) {
                // Beans are routed by sontype: 1008 goes to the new-book list, 1009 to the editor
                // list, and any other value is dropped. For example, sontypes 1008, 1009 and 1010
                // give one entry in each list and discard the third.
                int sontype = bean.getSontype();
                //完本新书
                int TYPE_WANBEN_NEWBOOK = 1008;
                if (sontype == TYPE_WANBEN_NEWBOOK) {
                    mNewBookLists.add(bean);
                } else {
                    //小编力荐
                    int TYPE_EDITOR_RECOMMEND = 1009;
                    if (sontype == TYPE_EDITOR_RECOMMEND) {
                        mEditorRecommendList.add(bean);
                    }
                }
            }
        }

        mNewBookAdapter.notifyDataSetChanged();
        mEdotorRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        // Playback may have started or stopped while this screen was hidden, so icon visibility is
        // re-evaluated on every resume.
        loadLocalData();
        if (mediaPlayer.isPlaying()) {
            mCivBookComplete.setVisibility(View.VISIBLE);
        } else if (!mediaPlayer.isPlaying()) {
            mCivBookComplete.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The top bar back view closes the screen.
            case R.id.base_topbar_left_mgView:
                finish();
                break;
            case R.id.iv_book_complete:
                ReaderMediaPlay.jumpToReadingPage(BookCompleteActivity.this);
                break;
        }
    }
}
