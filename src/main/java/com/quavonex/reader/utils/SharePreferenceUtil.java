/*
 * Persists app settings, string lists and serialized objects in Android SharedPreferences through
 * static helpers that all read and write one cached SharedPreferences instance. Each public method
 * opens the "config" file only when that cache is null, so a Context is needed only for the first
 * open, and later calls reuse whatever file is cached. updatePreferenceIfNeed can swap the cache
 * to a per-user file, after which the other methods keep using that file. String lists are
 * flattened to comma-joined text, while objects and object lists go through Java serialization and
 * Base64 so they fit in one string entry.
 */
package com.quavonex.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.quavonex.reader.bean.UserDataBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.List;

public class SharePreferenceUtil {
    public static final String SP_NAME = "config";
    private static final int SP_READ_MODE = Context.MODE_MULTI_PROCESS;
    /**
     * Shared by every method. It is null until the first call and is reset to null only by
     * updatePreferenceIfNeed when the user changes. clearData does not open it, so it relies on an
     * earlier call having set it.
     */
    private static SharedPreferences mSharePreference;
    /**
     * Name of the per-user file currently cached. It starts empty, so the first
     * updatePreferenceIfNeed call always opens a file.
     */
    private static String mLastFileName = "";
    /**
     * File name used when the user id is empty.
     */
    private static String NON_LOGIN_USER_NAME = "non_login_user";

    /**
     * 保存Boolean数据到本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        // commit() writes synchronously on the calling thread. Its success flag is ignored here
        // and in every other writer of this class.
        mSharePreference.edit().putBoolean(key, value).commit();
    }

    /**
     * 保存int数据到本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String key, int value) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().putInt(key, value).commit();
    }

    /**
     * 从本地获取int数据
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key, int defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        // Returns defValue when the key is absent. A value stored under the key with another type
        // makes SharedPreferences throw ClassCastException.
        return mSharePreference.getInt(key, defValue);
    }

    /**
     * 将String数据保存到本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().putString(key, value).commit();
    }

    /**
     * 从本地获取String数据
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key, String defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        return mSharePreference.getString(key, defValue);
    }

    /**
     * 从本地获取long数据
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key, long defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        return mSharePreference.getLong(key, defValue);
    }

    /**
     * 将long数据保存到本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveLong(Context context, String key, long value) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().putLong(key, value).commit();
    }


    /**
     * 从本地获取boolean数据
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        return mSharePreference.getBoolean(key, defValue);
    }

    /**
     * 保存list
     *
     * @param context
     * @param key
     * @param list
     */
    public static void saveList(Context context, String key, List<String> list) {
        // Joins the elements with commas and adds no trailing comma, so [a, b, c] is stored as
        // "a,b,c". An empty list stores an empty string.
        String value = "";
        for (int i = 0; i < list.size(); i++) {
            if (i != (list.size() - 1)) {
                value = value + list.get(i) + ",";
            } else {
                value = value + list.get(i);
            }
        }
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().putString(key, value).commit();
    }

    /**
     * 得到保存数据的list
     *
     * @param context
     * @param key
     */
    public static LinkedList<String> getList(Context context, String key, String defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        // Reads with an empty fallback, so a missing key yields an empty list. split drops
        // trailing empties and the check below drops inner ones, so "a,,b" comes back as [a, b].
        // An element that itself contained a comma returns as separate elements.
        String localList = mSharePreference.getString(key, "");
        LinkedList<String> list = new LinkedList<String>();
        String[] data = localList.split(",");
        for (int i = 0; i < data.length; i++) {
            if (!data[i].equals("")) {
                list.add(data[i]);
            }
        }
        return list;
    }

    /**
     * 获得已存储的账户信息
     *
     * @param context
     * @return
     */
    public static UserDataBean getAccount(Context context) {
        // Builds the account from separately stored keys. Missing string keys come back as empty
        // strings, and a missing status comes back as -1.
        UserDataBean userAccount = new UserDataBean();
        if (mSharePreference == null) {
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        }
        userAccount.setUser_id(mSharePreference.getString("user_id", ""));
        userAccount.setToken(mSharePreference.getString("token", ""));
        userAccount.setDevice_id(mSharePreference.getString("device_id", ""));
        userAccount.setStatus(mSharePreference.getInt("status", -1));
        userAccount.setProfile_image_url(mSharePreference.getString("profile_image_url", ""));
        userAccount.setApp_token(mSharePreference.getString("app_token", ""));
        userAccount.setNickname(mSharePreference.getString("nickname", ""));
        userAccount.setSex(mSharePreference.getString("sex", ""));

        return userAccount;
    }

    public static void remove(Context context, String key) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().remove(key).commit();
    }


    public static void putObject(Context context, String key, Object obj) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);

        // obj and everything it references must be Serializable. Otherwise writeObject throws an
        // IOException, which is printed, and nothing is stored under key.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT inserts line breaks. getObject decodes with the same flag, so the
            // round trip matches.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            //保存该Base64串
            mSharePreference.edit().putString(key, productBase64).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getObject(Context context, String key, Class<T> className) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);

        // A missing key returns null without decoding. Any stream or class-loading failure also
        // ends in null after the stack trace is printed.
        if (mSharePreference.contains(key)) {
            String productBase64 = mSharePreference.getString(key, null);
            //读取字节
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = null;
            try {
                bis = new ObjectInputStream(bais);
                // The cast to T is unchecked, so a stored object of another type is not detected
                // here. It surfaces as a ClassCastException where the caller uses the result.
                return (T) bis.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Switches the cached preferences to a file named after the user id, using NON_LOGIN_USER_NAME
     * for an empty id. The cache is dropped only when the name changes, so repeated calls for the
     * same user reuse the open instance. Afterwards every public method here reads and writes that
     * per-user file instead of "config".
     */
    private static void updatePreferenceIfNeed(Context context, String userId) {
        if (userId.isEmpty()) {
            userId = NON_LOGIN_USER_NAME;
        }
        if (!mLastFileName.equals(userId)) {
            mLastFileName = userId;
            mSharePreference = null;
        }
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(mLastFileName, SP_READ_MODE);
    }


    /**
     * 保存list
     *  @param context
     * @param name
     * @param key
     * @param list
     */
    public static void saveList(Context context, String name, String key, List<String> list) {
        // Same comma-joining rule as the two-argument saveList, written into the currently cached
        // file.
        String value = "";
        for (int i = 0; i < list.size(); i++) {
            if (i != (list.size() - 1)) {
                value = value + list.get(i) + ",";
            } else {
                value = value + list.get(i);
            }
        }
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        mSharePreference.edit().putString(key, value).commit();
    }

    /**
     * 得到保存数据的list
     * @param context
     * @param name
     * @param key
     */
    public static LinkedList<String> getList(Context context, String name, String key, String defValue) {
        if (mSharePreference == null)
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        // Unlike the shorter overload, a missing key falls back to defValue, which is then split
        // by the same rule.
        String localList = mSharePreference.getString(key, defValue);
        LinkedList<String> list = new LinkedList<String>();
        String[] data = localList.split(",");
        for (int i = 0; i < data.length; i++) {
            if (!data[i].equals("")) {
                list.add(data[i]);
            }
        }
        return list;
    }

    /**
     * Every list element must be Serializable. Otherwise an IOException propagates to the caller.
     */
    public static String SceneList2String(List<?> sceneList) throws IOException {
        //实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        //writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(sceneList);
        //最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String SceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        //关闭objectOutputStream
        byteArrayOutputStream.close();
        objectOutputStream.close();
        return SceneListString;
    }

    public static List<?> String2SceneList(String sceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // Reverses SceneList2String. An empty string decodes to no bytes, so the ObjectInputStream
        // constructor throws EOFException. A stored value that is not a List raises
        // ClassCastException at the cast below.
        byte[] mobileBytes = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        List<?> SceneList = (List<?>) objectInputStream.readObject();
        byteArrayInputStream.close();
        objectInputStream.close();
        return SceneList;
    }

    public static void saveObjectList(Context context, String key, List<?> list) {

        if (mSharePreference == null) {
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        }
        try {
            String base64 = SceneList2String(list);
            // On a serialization failure the stack trace is printed and the previous value under
            // key stays unchanged.
            mSharePreference.edit().putString(key, base64).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static List<?> getObjectList(Context context, String key, String defValue) {
        if (mSharePreference == null) {
            mSharePreference = context.getSharedPreferences(SP_NAME, SP_READ_MODE);
        }
        // A missing key reads as an empty string, which String2SceneList rejects with an
        // IOException. The caller therefore gets null rather than an empty list.
        String base64 = mSharePreference.getString(key, "");
        List<?> list = null;
        try {
            list = String2SceneList(base64);
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static void clearData() {
        // Erases every key in the cached file, whichever file that currently is: "config" or a
        // per-user file.
        mSharePreference.edit().clear().commit();
    }
}
