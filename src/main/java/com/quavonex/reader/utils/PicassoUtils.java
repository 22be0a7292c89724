/*
 * Loads remote images into views through two libraries. Glide serves requests with placeholders,
 * circular or rounded transforms and listeners. Picasso serves the rest, decoded as RGB_565 and
 * often center-cropped to sizes given through UIUtil.dip2px. Picasso methods switch to cache-only
 * loading when getIsOnlyWifiPic is true, which depends on the isOnlyWifiPic preference and
 * ReaderApplication.mNetState. Most Picasso methods skip empty URLs and leave the view as it was.
 * Two helpers convert a Drawable to a Bitmap and a Bitmap to PNG bytes.
 */
package com.quavonex.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Callback;
import com.quavonex.reader.R;
import com.quavonex.reader.ReaderApplication;
import com.quavonex.reader.widget.GlideCircleTransform;
import com.quavonex.reader.widget.GlideRoundTransform;

import java.io.ByteArrayOutputStream;

/**
 * PicassoUtils
 *
 */
public class PicassoUtils {
    private static final String TAG = "PicassoUtils";

	public static void loadImage(Context mContext, String url,
			ImageView imageView) {
		// The cover_defaul placeholder shows until the image arrives; dontAnimate skips the fade,
		// so the image replaces the placeholder at once.
		Glide.with(mContext).load(url).placeholder(R.drawable.cover_defaul).dontAnimate().into(imageView);
	}

	public static void loadImageLazy(Context mContext, String url,
                                         final LoadImageListener listener) {
        // The SimpleTarget is bound to no view, so the caller gets the drawable only through the
        // listener. A failed load calls nothing, and with a null listener the result goes unused.
        Glide.with(mContext).load(url).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (listener != null) {
                    listener.onLoadDrawable(resource);
                }
            }
        });
	}

	public static void loadImageListener(Context mContext, String url,
			ImageView imageView, final LoadImageListener listener) {
        Glide.with(mContext)
                .load(url)
				.listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onResourceReady(GlideDrawable arg0, String arg1,
                                                   Target<GlideDrawable> arg2, boolean arg3, boolean arg4) {
						if (listener != null) {
							listener.onLoadFinished();
						}
						// Returning false tells Glide the event is not consumed, so Glide still
						// goes on to set the image on imageView.
						return false;
                    }

                    @Override
                    public boolean onException(Exception arg0, String arg1,
                                               Target<GlideDrawable> arg2, boolean arg3) {
						if (listener != null) {
							listener.onLoadError();
						}
						// False again, so Glide's own failure handling for the target still takes
						// place after onLoadError.
						return false;
                    }
                }).into(imageView);
    }

    //加载圆形头像
    public static void  loadRoundImage(Context mContext, String url,
                                      ImageView imageView) {
        // GlideCircleTransform is applied as a bitmap transform, and the result cross-fades in
        // from the head_defaul placeholder over 1000 ms.
        Glide.with(mContext).load(url).bitmapTransform(new Transformation[]{new GlideCircleTransform(mContext)}).crossFade(1000).placeholder(R.drawable.head_defaul).into(imageView);
    }

    //加载圆角图片
    public static void  loadMyHeader(Context mContext, String url,
                                       ImageView imageView) {
        // Same as loadRoundImage, but with GlideRoundTransform(mContext, 2) and Glide's default
        // cross-fade duration.
        Glide.with(mContext).load(url).bitmapTransform(new Transformation[]{new GlideRoundTransform(mContext,2)}).crossFade().placeholder(R.drawable.head_defaul).into(imageView);
    }

    /**
	 * 加载缓存本地后的图片
	 */
	public static void loadCacheImage(Context mContext, String url,
			ImageView imageView) {
		// An empty or null URL returns without touching the view, so the view keeps its current
		// image and no placeholder is set.
		if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.cover_defaul).into(imageView);
        }
    }

	/**
	 * 广告图片
	 */
	public static void loadAdvertImage(Context mContext, String url,
			ImageView imageView) {
		// Same request as loadCacheImage, but with no URL check and no Wi-Fi-only handling.
		Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.cover_defaul).into(imageView);
	}

	/**
	 * 圈子图标
	 */
	public static void loadCicleIconImage(Context mContext, String url,
                                              ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // When getIsOnlyWifiPic() is true, the request also gets NetworkPolicy.OFFLINE. Size and config
            // are otherwise identical in both branches, here and in the methods below.
            if (!getIsOnlyWifiPic()) {
                // The image is resized to UIUtil.dip2px(55) on both sides with no crop, so it is
                // scaled to that square whatever its aspect ratio.
                Picasso.with(mContext).load(url).resize(UIUtil.dip2px(55), UIUtil.dip2px(55)).config(Bitmap.Config.RGB_565).into(imageView);
            } else {
                Picasso.with(mContext).load(url).resize(UIUtil.dip2px(55), UIUtil.dip2px(55)).config(Bitmap.Config.RGB_565).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * 广告
	 */
	public static void loadAdImage(Context mContext, String url,
			ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // Both branches build the identical request, so this method loads from the network
            // whatever getIsOnlyWifiPic returns.
            if (!getIsOnlyWifiPic()) {
                Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.cover_defaul).into(imageView);
            } else {
                Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).placeholder(R.drawable.cover_defaul).into(imageView);
            }
        }
    }

	/**
	 * Home 横向单项详情头图
	 */
	public static void loadHrizonItemImage(Context mContext, String url,
                                           ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
				// centerCrop relies on the resize call: the image is scaled to fill
				// UIUtil.dip2px(235) by UIUtil.dip2px(150), and the overflow on the longer side is
				// cut off.
				Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(235), UIUtil.dip2px(150)).config(Bitmap.Config.RGB_565).into(imageView);
            } else {
                Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(235), UIUtil.dip2px(150)).config(Bitmap.Config.RGB_565).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * Home 横向系列头图
	 */
	public static void loadHrizonFatherImage(Context mContext, String url,
                                             ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
				// Same pattern as loadHrizonItemImage, with a target of UIUtil.dip2px(360) by
				// UIUtil.dip2px(160).
				Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(160)).config(Bitmap.Config.RGB_565)
						.into(imageView);
            } else {
				Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(160)).config(Bitmap.Config.RGB_565)
						.networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * Home 正方形图片
	 */
	public static void loadZhengFangImage(Context mContext, String url,
                                           ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
                // Square target with UIUtil.dip2px(110) on each side; centerCrop trims the longer
                // side of non-square images.
                Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(110), UIUtil.dip2px(110)).config(Bitmap.Config.RGB_565).into(imageView);
            } else {
                Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(110), UIUtil.dip2px(110)).config(Bitmap.Config.RGB_565).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * Home 竖图
	 */
	public static void loadWhiteImage(Context mContext, String url,
			ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
                // There is no resize, so the image is decoded at its full size, and no placeholder
                // is shown.
                Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).into(imageView);
            } else {
                Picasso.with(mContext).load(url).config(Bitmap.Config.RGB_565).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * 轮播 图片，加载成功后记录该地址
	 */
	public static void loadBannerImage(final Context context, final String url, ImageView imageView,
                                       boolean isLoad) {
        // Identical to the three-argument loadBannerImage except for the success callback.
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
                Picasso.with(context).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(224)).config(Bitmap.Config.RGB_565)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The url itself is used as the preference key and true is stored
                                // for it. onError() does nothing. The only-Wi-Fi branch registers no
                                // callback, so it never records the url, and isLoad is not read.
                                SharePreferenceUtil.saveBoolean(context, url, true);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else {
                Picasso.with(context).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(224)).config(Bitmap.Config.RGB_565)
                        .networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * 轮播 图片
	 */
	public static void loadBannerImage(final Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
                Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(224)).config(Bitmap.Config.RGB_565)
                        .into(imageView);

            } else {
                // In cache-only mode an image that was never cached fails to load, and the view
                // keeps its previous content because no placeholder or error image is set.
                Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(360), UIUtil.dip2px(224)).config(Bitmap.Config.RGB_565)
                        .networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	/**
	 * 书籍
	 */
	public static void loadShuIcon(final Context mContext, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (!getIsOnlyWifiPic()) {
				// The target is UIUtil.dip2px(85) wide by UIUtil.dip2px(175) tall, center-cropped.
				Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(85), UIUtil.dip2px(175)).config(Bitmap.Config.RGB_565)
                        .into(imageView);

            } else {
				Picasso.with(mContext).load(url).centerCrop().resize(UIUtil.dip2px(85), UIUtil.dip2px(175)).config(Bitmap.Config.RGB_565)
                        .networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            }
        }
    }

	// 仅Wifi状态才下载图片方法
	public static boolean getIsOnlyWifiPic() {
        // The isOnlyWifiPic preference defaults to false when unset and is read again on every
        // call. mNetState is compared with 1, the code isNetworkAvailable returns for Wi-Fi, so
        // the result is true only when the preference is on and the state is not 1.
        boolean isFlag = SharePreferenceUtil.getBoolean(
                ReaderApplication.getInstance(), "isOnlyWifiPic", false);
        // Wi-Fi状态下总是正常加载
        if (ReaderApplication.mNetState == 1) {
            return false;
        }
        return isFlag;

    }

	/**
	 * Drawable转Bitmap
	 * @param drawable
	 * @return 位图
	 */
	public static Bitmap drawableToBitamp(Drawable drawable) {
        // The drawable needs a positive intrinsic size: drawables without one report -1, and
        // Bitmap.createBitmap rejects such dimensions with IllegalArgumentException.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque get ARGB_8888 to keep their alpha; opaque ones use
        // the smaller RGB_565, at 2 bytes per pixel instead of 4.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 将drawable绘制到位图上
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw because a drawable paints only within its bounds; these
        // bounds map it onto the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

	/**
	 * 将bitmap转换成字节流
	 */
	public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output, and alpha is kept.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
	}

}
