/*
 * Builds the strings used to sign requests, plus a few encoders for parameter maps. getHashMap,
 * getSignHashMap and getSignMap each remove entries from the passed map in place and return that
 * same map. signMapToString and signObject build SCOPE + name/value pairs in name order + SCOPE,
 * and signature turns any string into its MD5 as 32 lowercase hex digits. The other helpers turn a
 * map into a query string, a brace-wrapped text or okhttpfinal RequestParams, and unCompress
 * reverses Base64-wrapped gzip text. No state is kept between calls.
 */
package com.quavonex.reader.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.finalteam.okhttpfinal.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * MD5签名算法
 */
public class Md5Utils {
    /**
     * md5签名
     *
     * @param str 传入的字符串
     * @return 加密后的字符串
     */
    public static String signature(String str) {
        // The MD5 digest is taken over the UTF-8 bytes of str; any failure, including a null str,
        // is rethrown as a RuntimeException without the original cause.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] b = messageDigest.digest(str.toString().getBytes("utf-8"));
            //将msgDigest转成十六进制
            return byte2hex(b);
        } catch (Exception e) {
            throw new RuntimeException("sign error !");
        }
    }

    /**
     * 将byte[] 转成 十六进制字符串
     */
    private static String byte2hex(byte[] b) {
        // Each digest byte becomes exactly two hex digits, so a 16-byte MD5 result gives 32
        // characters.
        StringBuffer sign = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255; without it, byte -1 would print
            // as ffffffff instead of ff.
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Values below 16 give one digit and are padded: byte 10 gives "a", which is appended
            // as "0a".
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
        }
        //全部转成小写
        String md5 = sign.toString();
        return md5.toLowerCase();
    }

    public static void main(String[] args) {
        System.out.println(11111);
    }

    /**
     * 按字段名排序拼接待签名的字符串，首尾加上SCOPE
     */
    public static String signObject(Object object, String SCOPE) {
        // Only fields declared on the object's own class are read, not inherited ones; static
        // fields are included.
        Field fields[] = object.getClass().getDeclaredFields();
        String md5Object = null;
        try {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            List<String> valueSet = new ArrayList<String>();
            for (int j = 0; j < fields.length; j++) {
                try {
                    Field desField = object.getClass().getDeclaredField(fields[j].getName());
                    // setAccessible lets private fields be read; a field that still fails to read
                    // is printed and left out of the string.
                    desField.setAccessible(true);
                    Object value = desField.get(object);
                    // Null values are skipped, as are the fields named sign and serialVersionUID,
                    // so none of them appear in the result.
                    if (value != null && !fields[j].getName().equals("sign") && !fields[j].getName().equals("serialVersionUID")) {
                        valueMap.put(fields[j].getName(), value);
                        valueSet.add(fields[j].getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sorting the names makes the result independent of reflection order: fields b=2 and
            // a="x" with SCOPE "K" give "Kaxb2K".
            Collections.sort(valueSet);
            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(SCOPE);
            for (String key : valueSet) {
                // Each value is appended through toString, with no separator between a name and
                // its value.
                mStringBuffer.append(key).append(valueMap.get(key).toString());
            }
            mStringBuffer.append(SCOPE);
            md5Object = mStringBuffer.toString();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return md5Object;
    }


    /**
     * 按key排序拼接待签名的字符串，首尾加上SCOPE
     */
    public static String signMapToString(HashMap<String, String> map , String SCOPE) {
        // The keys are copied out and sorted because HashMap iteration order is unspecified; {b=2,
        // a=1} with SCOPE "K" yields "Ka1b2K".
        List<String> valueSet = new ArrayList<String>();
        for (Object key  : map.keySet()) {
            valueSet.add((String) key);
        }
        Collections.sort(valueSet);
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(SCOPE);
        for (String key : valueSet) {
            // Every value must be non-null because toString is called on it; an empty string adds
            // only its key.
            mStringBuffer.append(key).append(map.get(key).toString());
        }
        mStringBuffer.append(SCOPE);
        return mStringBuffer.toString();
    }


    /**
     * 去除值为空的 key
     */
    public static HashMap<String, String> getHashMap(HashMap<String, String> hashMap) {
        // Keys to drop are gathered first and removed after the loop, because removing through the
        // map while iterating its key set would throw ConcurrentModificationException.
        Iterator iter = hashMap.keySet().iterator();
        List<String> strings = new ArrayList<String>();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = hashMap.get(key);
            // TextUtils.isEmpty is true for both null and "", so both kinds of entry are removed.
            if (TextUtils.isEmpty(val)) {
                strings.add(key);
            }
        }
        for (String s : strings) {
            hashMap.remove(s);
        }
        return hashMap;
    }

    /**
     * 去除值为空的 key，传入的 key 除外
     */
    public static HashMap<String, String> getSignHashMap(HashMap<String, String> hashMap, String... key) {
        Iterator iter = hashMap.keySet().iterator();
        List<String> strings = new ArrayList<String>();
        while (iter.hasNext()) {
            String str = (String) iter.next();
            boolean flag = false;
            // Keys named in the varargs are kept even when empty: with {a="", b=null, c="1"} and
            // key "a", only b is removed. A null array means nothing is exempt.
            if (key != null) {
                for (String key0 : key) {
                    if (str.equals(key0)) {
                        flag = true;
                        break;
                    }
                }
            }
            String val = hashMap.get(str);
            if (TextUtils.isEmpty(val) && !flag) {
                strings.add(str);
            }
        }
        for (String s : strings) {
            hashMap.remove(s);
        }
        return hashMap;
    }

    /**
     * 去除不参与签名的 key（signversion、obj、page、limitnum）
     */
    public static HashMap<String, String> getSignMap(HashMap<String, String> hashMap) {
        Iterator iter = hashMap.keySet().iterator();
        List<String> strings = new ArrayList<String>();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // Only exact, case-sensitive matches of these four keys are removed; every other entry
            // stays, including empty ones.
            if (key.equals("signversion") || key.equals("obj") || key.equals("page") || key.equals("limitnum")) {
                strings.add(key);
            }
        }
        for (String s : strings) {
            hashMap.remove(s);
        }
        return hashMap;
    }


    /**
     * Produces "?" followed by "&key=value" for each entry in HashMap order, so {a=1} gives
     * "?&a=1" and an empty map gives "?". Nothing is URL-encoded, and a null value appears as
     * "null".
     */
    public static String getValue(HashMap<String, String> map) {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("?");
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = map.get(key);
            mStringBuffer.append("&" + key + "=" + val);
        }
        return mStringBuffer.toString();
    }

    /**
     * Writes each entry as key:val with no quotes, then drops the comma before the closing brace.
     * For example, {a=1, b=2} gives "{a:1,b:2}" in HashMap order, and an empty map gives "{}".
     */
    public static String mapToJsonString(HashMap<String, String> map) {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("{");
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = map.get(key);
            mStringBuffer.append(key + ":" + val + ",");
        }
        mStringBuffer.append("}");
        return mStringBuffer.toString().replace(",}", "}");
    }


    /**
     * 字符串的解压
     *
     * @param str 对字符串解压
     * @return 返回解压缩后的字符串
     * @throws IOException
     */
    public static String unCompress(String str) throws IOException {
        // Null or empty input is returned unchanged, without decoding.
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The text must be Base64 of gzip data: Base64.decode throws IllegalArgumentException on
        // bad Base64, and the GZIPInputStream constructor throws IOException when the gzip header
        // is missing.
        byte[] decoded = Base64.decode(str, Base64.DEFAULT);

        ByteArrayInputStream in = new ByteArrayInputStream(decoded);
        GZIPInputStream ginzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int offset = -1;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 256 bytes is copied to out. Closing in finally also releases the inflater when
            // reading fails.
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } finally {
            ginzip.close();
        }

        // The bytes are decoded as UTF-8 only once all of them are collected, so a multi-byte
        // character split across two buffers stays intact.
        return out.toString("utf-8");
    }

    /**
     * Each map entry becomes one form-data part, added in the map's iteration order; the map
     * itself is not changed.
     */
    public static RequestParams getRequestParam(HashMap<String, String> param) {
        Iterator iterator = param.keySet().iterator();
        RequestParams requestParams = new RequestParams();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            String s_param = param.get(s);
            requestParams.addFormDataPart(s, s_param);
        }
        return requestParams;
    }

}
