package com.quavonex.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Md5UtilsTest {

    @Test
    public void signatureIsLowercaseMd5Hex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.signature("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.signature(""));
    }

    @Test
    public void signedStringDropsEmptyAndUnsignedKeysAndSortsTheRest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", "7");
        map.put("bookid", "12");
        map.put("page", "2");
        map.put("nickname", "");
        Md5Utils.getHashMap(map);
        assertFalse(map.containsKey("nickname"));
        HashMap<String, String> signMap = Md5Utils.getSignMap(new HashMap<>(map));
        assertEquals("Kbookid12userid7K", Md5Utils.signMapToString(signMap, "K"));
        assertTrue(map.containsKey("page"));
    }

    @Test
    public void unCompressReadsBase64Gzip() throws Exception {
        String json = "[{\"id\":1,\"title\":\"第一章\"}]";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes("utf-8"));
        }
        assertEquals(json, Md5Utils.unCompress(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)));
        assertEquals("", Md5Utils.unCompress(""));
    }
}
