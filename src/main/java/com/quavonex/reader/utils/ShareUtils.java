/*
 * Prepares a Umeng share of a web link. share stores its arguments in static fields, builds a
 * UMWeb with title, description and thumbnail, and keeps a ShareAction carrying that media for
 * getShareAction to hand out. Callers are expected to call share first; otherwise getShareAction
 * creates a ShareAction without media from the last stored Activity.
 */
package com.quavonex.reader.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    public static Activity mContext;
    public static String mTitle;
    public static String mContent;
    public static String mShareUrl;
    public static String mShareImg;
    public static Integer mDrawable;
    private static UMImage image;
    private static ShareAction shareAction;

    public static void share(Activity mContext, String mTitle, String mContent, String mShareUrl, String mShareImg, Integer mDrawable) {

        ShareUtils.mContext = mContext;
        ShareUtils.mTitle = mTitle;
        ShareUtils.mContent = mContent;
        ShareUtils.mShareUrl = mShareUrl;
        ShareUtils.mShareImg = mShareImg;
        ShareUtils.mDrawable = mDrawable;


        // The image URL takes priority over the drawable resource. With neither, the link is
        // shared without a thumbnail.
        if (!TextUtils.isEmpty(ShareUtils.mShareImg)) {
            image = new UMImage(mContext, ShareUtils.mShareImg);
        } else if (mDrawable != null) {
            image = new UMImage(mContext, mDrawable.intValue());
        } else {
            image = null;
        }

        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(ShareUtils.mTitle);
        web.setThumb(image);
        web.setDescription(ShareUtils.mContent);

        shareAction = new ShareAction(mContext);
        shareAction.withMedia(web);
    }

    public static ShareAction getShareAction() {
        if (shareAction == null) {
            shareAction = new ShareAction(mContext);
        }
        return shareAction;
    }


}
