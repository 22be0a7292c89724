/*
 * Shows search hits as book rows, highlights the search key in the name, author and introduction,
 * and lets the user add a book to the shelf from its row. The adapter reads the list passed to its
 * constructor directly, so rows follow that list object whenever a refresh is triggered. A footer
 * row follows the data only when the list holds at least eight items. The footer's look depends on
 * footerType, which loading, addItem and addItemNoNext set before they rebind. Shelf state is read
 * for each row from CollectionsManager, using the user id stored in SharePreferenceUtil. A
 * successful add writes to that local store, posts a RefreshCollectionListEvent and rebinds every
 * row.
 */
package com.quavonex.reader.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavonex.reader.R;
import com.quavonex.reader.activity.bookshelf.BookDetailActivity;
import com.quavonex.reader.bean.BookShelfBean.BookShelfBean;
import com.quavonex.reader.bean.login.BaseBean;
import com.quavonex.reader.bean.search.SearchResultBean;
import com.quavonex.reader.bean.support.RefreshCollectionListEvent;
import com.quavonex.reader.http.manager.BookShelfManager;
import com.quavonex.reader.manager.CollectionsManager;
import com.quavonex.reader.utils.BookTypeUtils;
import com.quavonex.reader.utils.PicassoUtils;
import com.quavonex.reader.utils.SharePreferenceUtil;
import com.quavonex.reader.utils.ToastUtils;
import com.quavonex.reader.widget.MyTextView;

import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果的适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType: data rows get NORMAL_VIEW, and the slot right
     * after the last item gets LAST_VIEW for the footer.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;
    private List<SearchResultBean> mList;
    private Context mContext;
    /**
     * The search key highlighted in bound rows; it stays null until setSearchKey is called, and a
     * new key only reaches rows that are bound again.
     */
    private String key;
    //Footer的三种状态
    public static final int FOOTER_NO_ITEM = 0;//没有列表条目
    /**
     * Values for footerType; onBindViewHolder treats any value other than FOOTER_LOAD_MORE and
     * FOOTER_NO_ITEM as loading.
     */
    public static final int FOOTer_LOADING = 1;//加载中
    public static final int FOOTER_LOAD_MORE = 2;//加载更多
    /**
     * Starts as FOOTER_LOAD_MORE, so until one of the state methods is called the footer shows
     * neither the spinner nor the end message.
     */
    private int footerType = FOOTER_LOAD_MORE;//默认加载更多

    public SearchResultAdapter(Context mContext, List<SearchResultBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Data rows are inflated with View.inflate and no parent, so layout_* attributes on the
        // row root are not applied; the footer is inflated against the parent without attaching,
        // so it keeps its root layout params.
        if (viewType == NORMAL_VIEW) {
            View view = View.inflate(mContext, R.layout.item_search_result, null);
            viewHolder = new SearchResultViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A position equal to mList.size() can only be the footer, because getItemCount adds that
        // extra slot only for lists of eight or more.
        if (position != mList.size()) {
            final SearchResultViewHolder mHolder = ((SearchResultViewHolder) holder);
            final SearchResultBean searchResult = mList.get(position);
            PicassoUtils.loadImage(mContext, searchResult.getBookphoto(), mHolder.bookIcon);
            // All three highlighted fields use the same colour; how the key is matched inside the
            // text is left to MyTextView.
            mHolder.authorNameText.setSpecifiedTextsColor(searchResult.getAuthorname(), key, Color.parseColor("#f9ce1d"));
            mHolder.bookNameText.setSpecifiedTextsColor(searchResult.getName(), key, Color.parseColor("#f9ce1d"));
            //关键字高亮
            mHolder.introText.setSpecifiedTextsColor(searchResult.getIntroduction(), key, Color.parseColor("#f9ce1d"));
            // The numeric sub-type is turned into a string before BookTypeUtils maps it to a
            // label.
            mHolder.bookTypeText.setText(BookTypeUtils.getType(searchResult.getSontype() + ""));
            //万字
            if (searchResult.getWordsnumber() > 10000) {
                mHolder.wordNumText.setText(searchResult.getWordsnumber() / 10000 + "万字");
            } else {
                mHolder.wordNumText.setText(searchResult.getWordsnumber() + "字");
            }
            //书的连载状态
            String bookState = "";
            // Only writetype 1 counts as still being serialised; every other value, including 0,
            // is shown as finished.
            if (searchResult.getWritetype() == 1) {
                bookState = "连载中";
            } else {
                bookState = "完本";
            }
            mHolder.bookStateText.setText(bookState);
            //线控制
            if (position == mList.size() - 1) {
                mHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                mHolder.lineView.setVisibility(View.GONE);
            }
            //漫画的作者
            if (!TextUtils.isEmpty(searchResult.getStr3())) {
                mHolder.nameLine.setVisibility(View.VISIBLE);
                mHolder.comicAuthorText.setVisibility(View.VISIBLE);
                mHolder.comicAuthorText.setText(searchResult.getStr3());
                mHolder.wordNumText.setText(searchResult.getWordsnumber() + "话");
            } else {
                mHolder.nameLine.setVisibility(View.GONE);
                mHolder.comicAuthorText.setVisibility(View.GONE);
            }
            //书架的判断逻辑
            String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
            final boolean collected = CollectionsManager.getInstance().isCollected(searchResult.getId() + "", userId);
            // Both branches set the text, colour, icon and background, so a recycled holder never
            // keeps the other state's look.
            if (collected) {
                mHolder.addBookText.setText("已收藏");
                mHolder.addBookText.setTextColor(mContext.getResources().getColor(R.color.gray));
                mHolder.addBookIcon.setVisibility(View.GONE);
                mHolder.addBookshelfLayout.setBackgroundResource(R.drawable.activity_search_result_addbook_select_bg);
            } else {
                mHolder.addBookText.setText("书架");
                mHolder.addBookText.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
                mHolder.addBookIcon.setVisibility(View.VISIBLE);
                mHolder.addBookshelfLayout.setBackgroundResource(R.drawable.activity_search_result_addbook_nomal_bg);
            }
            /**
             * 整个条目的点击事件
             */
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book id is passed to BookDetailActivity as a string extra named id.
                    mContext.startActivity(new Intent(mContext, BookDetailActivity.class)
                            .putExtra("id", searchResult.getId() + ""));
                }
            });
            /**
             * 加入书架布局的点击事件
             */
            mHolder.addBookshelfLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果书架中没有则加入书架
                    if (!collected) {
                        // A word count of zero sends no request and only shows a toast.
                        if (searchResult.getWordsnumber() != 0) {
                            addBook(searchResult);
                        } else {
                            ToastUtils.showToast(mContext, "敬请期待");
                        }

                    }
                }
            });
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each branch sets the footer's visibility itself, because the same footer holder is
            // reused across refreshes.
            if (footerType == FOOTER_LOAD_MORE) {
                //加载更多
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noDataBg.setVisibility(View.GONE);
                footerViewHolder.footerText.setVisibility(View.GONE);
                // Above ten items the text view is made visible but given empty text, so it takes
                // up space without showing a message.
                if (mList.size() > 10) {
                    footerViewHolder.footerText.setVisibility(View.VISIBLE);
                    footerViewHolder.footerText.setText("");
                }
            } else if (footerType == FOOTER_NO_ITEM) {
                //没有更多搜索结果
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noDataBg.setVisibility(View.GONE);
                // This check always holds while the footer exists, since the footer only appears
                // for eight or more items, so the end message shows whenever this branch runs.
                if (mList.size() >= 8) {
                    footerViewHolder.noDataBg.setVisibility(View.VISIBLE);
                    footerViewHolder.footerText.setVisibility(View.VISIBLE);
                    footerViewHolder.footerText.setText("没有更多了");
                }
            } else {
                //加载中
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.footerText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the add request. On a 0000 result it copies the book into the local collection store
     * with the shelf record id returned by the server, then notifies other screens through
     * EventBus and rebinds this adapter.
     */
    private void addBook(final SearchResultBean searchResult) {
        final String userId = SharePreferenceUtil.getString(mContext, "user_id", "");
        int shelf;
        if (searchResult != null) {
            shelf = searchResult.getShelf();
        } else {
            shelf = 0;
        }
        // Book id, user id and shelf value are all sent as strings, together with the fixed
        // "result" argument.
        BookShelfManager.addBookShelf("result", searchResult.getId() + "", userId, shelf + "", new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                try {
                    // Parsing, the result comparison and Integer.parseInt all run inside the try,
                    // so a malformed body, a null result or a non-numeric object ends in the
                    // generic failure toast instead of a crash.
                    BaseBean baseBean = JSON.parseObject(o, BaseBean.class);
                    if (baseBean.getResult().equals("0000")) {
                        BookShelfBean mBookShelfBean = new BookShelfBean();
                        mBookShelfBean.setBookid(searchResult.getId());
                        mBookShelfBean.setBookphoto(searchResult.getBookphoto());
                        mBookShelfBean.setName(searchResult.getName());
                        mBookShelfBean.setIntroduction(searchResult.getIntroduction());
                        mBookShelfBean.setAuthorname(searchResult.getAuthorname());
                        // The shelf record id comes from the response's object field; the book's
                        // own id is kept separately in bookid.
                        mBookShelfBean.setId(Integer.parseInt(baseBean.getObject()));
                        mBookShelfBean.setWritetype(searchResult.getWritetype());
                        mBookShelfBean.setCartoonauthor(searchResult.getStr3());
                        mBookShelfBean.setReadtype(searchResult.getReadtype());
                        //存本地 更新数据库
                        CollectionsManager.getInstance().add(mBookShelfBean, userId);
                        //无论如何也要有个刷新的条件
                        EventBus.getDefault().post(new RefreshCollectionListEvent());
                        ToastUtils.showToast(mContext, "已加入书架");
                        long currentTime = System.currentTimeMillis();

                        // The add time is stored as a millisecond string under a key made of the
                        // user id and book id joined by an underscore, e.g. "42_1001".
                        SharePreferenceUtil.saveString(mContext, userId + "_" + searchResult.getId(), currentTime + "");//把收藏时间记录下来

                        // Rebinding all rows runs isCollected again, so this row reads the updated
                        // collection state.
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, "加入书架失败");
                }
            }

            @Override
            public void onFailure(int what, String exception) {
                // Network failures go only to the base callback; no toast is shown here.
                super.onFailure(what, exception);
            }

        });
    }

    public int getFooterType() {
        return footerType;
    }

    /**
     * 正在加载更多
     */
    public void loading() {
        // Shows the spinner in the footer; this has an effect only when the list is long enough
        // for the footer to exist.
        this.footerType = FOOTer_LOADING;
        this.notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addItem(List<SearchResultBean> list) {
        // Resets the footer to its load-more state and rebinds; rows come from the list given to
        // the constructor.
        this.footerType = FOOTER_LOAD_MORE;
        this.notifyDataSetChanged();
    }

    /**
     * 这个到底了
     */
    public void addItemNoNext(List<SearchResultBean> list) {
        // Marks the end of the results so the footer shows the no-more message, then rebinds.
        this.footerType = FOOTER_NO_ITEM;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same size comparison as onBindViewHolder, so the footer slot gets the footer
        // layout.
        return position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
    }

    /**
     * 会根据条目数量来显示Footer布局
     */
    @Override
    public int getItemCount() {
        // Eight is the threshold: with 8 items the count is 9 and position 8 is the footer; with 7
        // items the count is 7 and no footer exists, whatever footerType says.
        if (mList.size() >= 8) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    /**
     * Holds the row views; MyTextView is used for the fields that get keyword highlighting.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        ImageView bookIcon;
        MyTextView bookNameText, authorNameText;
        TextView bookTypeText, wordNumText, bookStateText, comicAuthorText;
        MyTextView introText;
        RelativeLayout addBookshelfLayout;
        ImageView addBookIcon;
        TextView addBookText;
        View lineView, nameLine;

        public SearchResultViewHolder(View view) {
            super(view);
            bookIcon = (ImageView) view.findViewById(R.id.item_search_result_icon);
            bookNameText = (MyTextView) view.findViewById(R.id.item_search_result_bookrname);
            authorNameText = (MyTextView) view.findViewById(R.id.item_search_result_authorname);
            nameLine = view.findViewById(R.id.item_search_result_name_line);
            comicAuthorText = (TextView) view.findViewById(R.id.item_search_comic_authorname);
            bookTypeText = (TextView) view.findViewById(R.id.item_search_result_book_type);
            wordNumText = (TextView) view.findViewById(R.id.item_search_book_wordnum);
            bookStateText = (TextView) view.findViewById(R.id.item_search_book_state);
            introText = (MyTextView) view.findViewById(R.id.item_search_bookintro);
            addBookshelfLayout = (RelativeLayout) view.findViewById(R.id.item_search_result_add_bookshelf);
            addBookIcon = (ImageView) view.findViewById(R.id.item_search_result_add_book_icon);
            addBookText = (TextView) view.findViewById(R.id.item_search_result_add_book_tv);
            lineView = view.findViewById(R.id.line);
        }
    }

    /**
     * Footer views: the spinner, the message text and the no-more background.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;
        public RelativeLayout noDataBg;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            footerText = (TextView) view.findViewById(R.id.textview);
            noDataBg = (RelativeLayout) view.findViewById(R.id.nodata_bg);
        }
    }

    /**
     * 设置关键字
     *
     * @param key
     */
    public void setSearchKey(String key) {
        this.key = key;
    }
}
