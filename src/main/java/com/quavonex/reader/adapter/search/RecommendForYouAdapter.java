/*
 * Shows book search results, each row with cover, title, author, type, word count, serial state,
 * intro and an add-to-shelf button, plus a footer row that exists only when the list has 8 or more
 * entries. getItemCount decides whether the footer exists, and getItemViewType and
 * onBindViewHolder treat the position equal to the list size as that footer, drawn according to
 * footerType. loading, addItem and addItemNoNext each set footerType and rebind all rows. For a
 * book not yet collected under the stored user id, the shelf button sends an add request through
 * BookShelfManager; on success it records the book in CollectionsManager, posts
 * RefreshCollectionListEvent and rebinds.
 */
package com.quavonex.reader.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

/**
 *
 * 推荐给你
 */
public class RecommendForYouAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<SearchResultBean> mList;
    /**
     * LAST_VIEW is returned only for the position equal to the list size, which exists only when
     * the footer is counted.
     */
    private int NORMAL_VIEW = 0;
    private int LAST_VIEW = 1;

    /**
     * Starts as FOOTER_LOAD_MORE, so a new footer shows no spinner or message until loading or
     * addItemNoNext changes it.
     */
    private int footerType = FOOTER_LOAD_MORE;
    private String key;
    /**
     * onBindViewHolder tests for FOOTER_LOAD_MORE and FOOTER_NO_ITEM and draws any other value,
     * including FOOTer_LOADING, as the spinner.
     */
    public static final int FOOTer_LOADING = 1;// 正在加载更多数据中
    public static final int FOOTER_NO_ITEM = 0; // 没有更多数据了
    public static final int FOOTER_LOAD_MORE = 2; // 出现加载更多

    public RecommendForYouAdapter(Context context, List<SearchResultBean> list){
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == NORMAL_VIEW){
            View v = View.inflate(mContext, R.layout.item_search_result, null);
            holder = new SearchResultHolder(v);
        }else{
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_load_more,parent,false);
            holder = new LoadMoreHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer test by position: with 5 entries the count is 5 and every position is a result;
        // with 8 entries the count is 9 and position 8 is the footer.
        if(position != mList.size()) {
            SearchResultHolder h = (SearchResultHolder) holder;
            final SearchResultBean searchResultBean = mList.get(position);

            PicassoUtils.loadImage(mContext,searchResultBean.getBookphoto(),h.coverImage);
            h.authorText.setText(searchResultBean.getAuthorname());
            h.bookNameText.setText(searchResultBean.getName());
            h.introText.setText(searchResultBean.getIntroduction());

            // The sontype number is turned into a string for BookTypeUtils.getType to map to a
            // type label.
            String type = BookTypeUtils.getType("" + searchResultBean.getSontype());
            h.bookTypeText.setText(type);

            // Integer division drops the remainder: 25,000 words gives 2, and anything under
            // 10,000 gives 0, before the ten-thousand-word suffix.
            int num = searchResultBean.getWordsnumber() / 10000;
            h.wordCountText.setText(num + "万字");
            int wordType = searchResultBean.getWritetype();
            // A writetype of 1 shows the serialising label; every other value shows the finished
            // label.
            String state = wordType == 1? "连载中":"完本";
            h.stateText.setText(state);

            if(position==mList.size()-1){
                h.divider.setVisibility(View.VISIBLE);
            }else{
                h.divider.setVisibility(View.GONE);
            }
            // A non-empty str3 is the comic author, the value addBook stores as cartoonauthor. It
            // is shown, and the word-count text set above is overwritten with the raw wordsnumber
            // and a chapter suffix, so this step must stay after that one.
            if(!TextUtils.isEmpty(searchResultBean.getStr3())){
                h.nameLine.setVisibility(View.VISIBLE);
                h.comicAuthorText.setVisibility(View.VISIBLE);
                h.comicAuthorText.setText(searchResultBean.getStr3());
                h.wordCountText.setText("" + searchResultBean.getWordsnumber()+"话");
            }else{
                h.nameLine.setVisibility(View.GONE);
                h.comicAuthorText.setVisibility(View.GONE);
            }
            String id = SharePreferenceUtil.getString(mContext,"user_id","");
            // The collected state is computed on each bind for the user id saved under user_id and
            // captured by the shelf listener below; for this row it changes only after a rebind,
            // such as the one addBook triggers.
            final boolean exist = CollectionsManager.getInstance().isCollected(searchResultBean.getId()+"",id);
            if(exist){
                h.addShelfText.setText("已收藏");
                h.addShelfText.setTextColor(mContext.getResources().getColor(R.color.gray));
                h.addShelfIcon.setVisibility(View.GONE);
                h.addShelfLayout.setBackgroundResource(R.drawable.activity_search_result_addbook_select_bg);
            }else{
                h.addShelfText.setText("书架");
                h.addShelfText.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
                h.addShelfIcon.setVisibility(View.VISIBLE);
                h.addShelfLayout.setBackgroundResource(R.drawable.activity_search_result_addbook_nomal_bg);
            }

            h.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent( mContext, BookDetailActivity.class)
                            .putExtra("id", "" +   searchResultBean.getId()));
                }
            });
            h.addShelfLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps do nothing for a collected book; a book with a wordsnumber of 0 gets a
                    // coming-soon toast instead of a request.
                    if(!exist){
                        if(searchResultBean.getWordsnumber()==0){
                            ToastUtils.showToast(mContext,"敬请期待");
                        }else {
                            addBook(searchResultBean);
                        }
                    }
                }
            });
        }else{
            LoadMoreHolder h = (LoadMoreHolder)holder;
            // In the load-more state everything is hidden, then the text view is made visible but
            // emptied once the list has more than 10 entries.
            if(footerType == FOOTER_LOAD_MORE){
                h.progressBar.setVisibility(View.GONE);
                h.noDataLayout.setVisibility(View.GONE);
                h.footerText.setVisibility(View.GONE);
                if(mList.size() > 10){
                    h.footerText.setVisibility(View.VISIBLE);
                    h.footerText.setText("");
                }
            }else if(footerType == FOOTER_NO_ITEM){
                h.progressBar.setVisibility(View.GONE);
                h.noDataLayout.setVisibility(View.GONE);
                if(mList.size() >= 8){
                    h.noDataLayout.setVisibility(View.VISIBLE);
                    h.footerText.setVisibility(View.VISIBLE);
                    h.footerText.setText("没有更多了");
                }
            }else{
                // Any other state, such as FOOTer_LOADING, shows the spinner and hides the text.
                h.progressBar.setVisibility(View.VISIBLE);
                h.footerText.setVisibility(View.GONE);
            }
        }

    }

    private void addBook(final SearchResultBean bean){

        // Reads the same user_id preference as onBindViewHolder, and sends the bean's shelf value,
        // or 0 when bean is null, as a string.
        String userId = SharePreferenceUtil.getString(mContext,"user_id", "");
        int shelf = 0;
        if(bean != null){
            shelf = bean.getShelf();
        }

        BookShelfManager.addBookShelf("result", "" + bean.getId(),userId, ""+shelf, new BaseHttpRequestCallback<String>() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A request failure is passed to the base callback only; no toast is shown and the
                // row stays unchanged.
                super.onFailure(errorNo, strMsg);
            }

            @Override
            protected void onSuccess(String arg0) {
                try {
                    // A failed parse, a null result or a non-numeric object lands in the catch
                    // below, which shows a failure message.
                    BaseBean resultBean = com.alibaba.fastjson.JSON.parseObject(arg0, BaseBean.class);
                    // A result code of 0000 means the book was added; any other code shows the
                    // server's msg.
                    if (resultBean.getResult().equals("0000")) {
                        BookShelfBean bookShelfBean = new BookShelfBean();
                        bookShelfBean.setBookid(bean.getId());
                        bookShelfBean.setBookphoto(bean.getBookphoto());
                        bookShelfBean.setName(bean.getName());
                        bookShelfBean.setIntroduction(bean.getIntroduction());
                        bookShelfBean.setAuthorname(bean.getAuthorname());
                        // The shelf record id comes from the server reply, while the other fields
                        // are copied from the search result.
                        bookShelfBean.setId(Integer.parseInt(resultBean.getObject()));
                        bookShelfBean.setWritetype(bean.getWritetype());
                        bookShelfBean.setCartoonauthor(bean.getStr3());
                        bookShelfBean.setReadtype(bean.getReadtype());
                        // Stored for this user before the rebind below, which recomputes each
                        // row's collected state.
                        CollectionsManager.getInstance().add(bookShelfBean,userId);

                        EventBus.getDefault().post(new RefreshCollectionListEvent());
                        ToastUtils.showToast(mContext,"已加入书架");
                        long currentTimeMillis = System.currentTimeMillis();
                        // Saves the add time in milliseconds under a preference key made of the
                        // user id, an underscore and the book id, for example 42_1001.
                        SharePreferenceUtil.saveString(mContext,userId+"_"+bean.getId(),""+currentTimeMillis);
                        notifyDataSetChanged();
                    } else {

                        ToastUtils.showToast(mContext,resultBean.getMsg());
                    }

                } catch (Exception e) {
                    ToastUtils.showToast(mContext,"加入书架失败");
                }
            }
        });
    }

    public int getFooterType() {
        return footerType;
    }

    public void loading() {
        footerType = FOOTer_LOADING;
        notifyDataSetChanged();
    }

    /**
     * Rows are always read from the list given to the constructor, so new results must be added to
     * it before this call.
     */
    public void addItem(List<SearchResultBean> augor) {
        footerType = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addItemNoNext(List<SearchResultBean> augor) {
        footerType = FOOTER_NO_ITEM;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        int viewType =  position == mList.size() ? LAST_VIEW : NORMAL_VIEW;
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Fewer than 8 entries get no footer; 8 or more get one extra row.
        return mList.size()>=8?mList.size() + 1:mList.size(); // 1 is bottom view
    }

    public void setSearchKey(String key) {
        this.key = key;
    }

    /**
     * onBindViewHolder casts to this holder or LoadMoreHolder by position alone, so
     * getItemViewType and that position test must stay in agreement.
     */
    class SearchResultHolder extends RecyclerView.ViewHolder{

        ImageView coverImage;
        MyTextView bookNameText;
        MyTextView authorText;
        View nameLine;
        TextView comicAuthorText;
        TextView bookTypeText;
        TextView wordCountText;
        TextView stateText;
        MyTextView introText;
        RelativeLayout addShelfLayout;
        ImageView addShelfIcon;
        TextView addShelfText;
        View divider;

        public SearchResultHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView)itemView.findViewById(R.id.item_search_result_icon);
            bookNameText = (MyTextView)itemView.findViewById(R.id.item_search_result_bookrname);
            authorText = (MyTextView)itemView.findViewById(R.id.item_search_result_authorname);
            nameLine = itemView.findViewById(R.id.item_search_result_name_line);
            comicAuthorText = (TextView)itemView.findViewById(R.id.item_search_comic_authorname);
            bookTypeText = (TextView)itemView.findViewById(R.id.item_search_result_book_type);
            wordCountText = (TextView)itemView.findViewById(R.id.item_search_book_wordnum);
            stateText = (TextView)itemView.findViewById(R.id.item_search_book_state);
            introText = (MyTextView)itemView.findViewById(R.id.item_search_bookintro);
            addShelfLayout = (RelativeLayout)itemView.findViewById(R.id.item_search_result_add_bookshelf);
            addShelfIcon = (ImageView)itemView.findViewById(R.id.item_search_result_add_book_icon);
            addShelfText = (TextView)itemView.findViewById(R.id.item_search_result_add_book_tv);
            divider = itemView.findViewById(R.id.line);
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView footerText;
        public RelativeLayout noDataLayout;
        public LoadMoreHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            footerText = (TextView) itemView.findViewById(R.id.textview);
            noDataLayout = (RelativeLayout)itemView.findViewById(R.id.nodata_bg);

        }

    }


}
