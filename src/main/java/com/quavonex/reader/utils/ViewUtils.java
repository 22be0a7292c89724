package com.quavonex.reader.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View相关工具类
 */
public class ViewUtils {

    /**
     * 测量未布局的View高度
     */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 显示带提示文字的加载框，返回该框以便调用方关闭；页面正在关闭时不显示，返回null
     */
    public static ProgressDialog showLoadingView(Activity activity, String message) {
        if (!activity.isFinishing()) {
            return ProgressDialog.show(activity, null, message, true, true);
        }
        return null;
    }

    /**
     * RecyclerView条目间距
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
}
