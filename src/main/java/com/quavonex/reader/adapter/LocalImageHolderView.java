package com.quavonex.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.quavonex.reader.bean.bookStoreBean.BookStoreBean;
import com.quavonex.reader.utils.PicassoUtils;

/**
 * Banner page: one image filling the page, loaded from the item's remark url.
 */
public class LocalImageHolderView implements Holder<BookStoreBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BookStoreBean data) {
        PicassoUtils.loadBannerImage(context, data.getRemark(), imageView);
    }
}
