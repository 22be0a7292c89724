/*
 * Loads localized UI strings from two JSON asset files into per-language storage kept by
 * FontSPUtil, then looks them up by the currently chosen font type. initStringConfig must run
 * first: it stores the Context that getString, setFontType and getFontType depend on. Until then
 * they return null, do nothing, or return "zn". Each file is imported only when its "version"
 * differs from the one saved for that type.
 */
package com.quavonex.reader.utils;

import android.content.Context;
import android.util.Log;

import com.quavonex.reader.bean.UpdateStrings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StringConfig {
    private static final String TAG = "StringConfig";

    private static Context mContext;

    public static boolean initStringConfig(Context context) {
        mContext = context;
        boolean isZnSuccess;
        boolean isZnTwSuccess;

        // Both files are loaded even if the first fails, because the two results are combined only
        // afterwards.
        isZnSuccess = initStrings(context, "zn");
        isZnTwSuccess = initStrings(context, "zn-tw");
        return isZnSuccess && isZnTwSuccess;
    }

    private static boolean initStrings(Context context,String type) {

        InputStream inputStream = null;
        boolean isSuccess = false;

        try {


            switch (type) {
                case "zn-tw":
                    inputStream = context.getAssets().open("string-rTW.config");
                    break;
                case "zn":
                    inputStream = context.getAssets().open("string.config");
                default:
                    break;
            }


            // Reads the whole asset with one read sized by available(), then decodes it as UTF-8
            // JSON.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "utf-8");
            JSONObject jsonObject = new JSONObject(json);

            String version = jsonObject.getString("version");
            Log.d(TAG, "version: " + version);

            String savedVersion = FontSPUtil.getStr(context, type, "version");

            // On a version change, UpdateStrings is posted before the new version and each key of
            // "strings" are saved under this type. An unchanged version skips the import and still
            // counts as success.
            if (!savedVersion.equals(version)) {
                EventBus.getDefault().post(new UpdateStrings());
                FontSPUtil.saveStr(context, type, "version", version);


                JSONObject strings = jsonObject.getJSONObject("strings");

                Iterator iterator = strings.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();

                    FontSPUtil.saveStr(context, type, key, strings.getString(key));
                    Log.d(TAG, key + ":" + strings.get(key) + "\n");

                }
            }
            Log.d(TAG, "save finished");
            isSuccess = true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            isSuccess = false;
            Log.d(TAG, "save error!!!");
        }
        return isSuccess;
    }

    public static String getString(String key) {
        String value = null;
        if (mContext != null) {
            String type = FontSPUtil.getFontType(mContext);
            value = FontSPUtil.getStr(mContext, type, key);
        }
        return value;
    }

    public static void setFontType(String type) {
        if (mContext != null) {
            Log.e(TAG, type);
            FontSPUtil.saveFontType(mContext, type);
        }
    }

    public static String getFontType() {
        if (mContext != null) {
            return FontSPUtil.getFontType(mContext);
        }else{
            return "zn";
        }
    }

}
