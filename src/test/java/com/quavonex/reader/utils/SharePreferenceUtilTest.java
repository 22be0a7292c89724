package com.quavonex.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharePreferenceUtilTest {

    @Test
    public void objectListsComeBackWholeAndAMissingOneIsNull() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> books = new ArrayList<>(Arrays.asList("三体", "Dune"));
        SharePreferenceUtil.saveObjectList(context, "books", books);
        assertEquals(books, SharePreferenceUtil.getObjectList(context, "books", ""));
        assertNull(SharePreferenceUtil.getObjectList(context, "none", ""));
    }

    @Test
    public void stringListsDropEmptyElements() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.saveList(context, "history", Arrays.asList("a", "", "b"));
        assertEquals(Arrays.asList("a", "b"), SharePreferenceUtil.getList(context, "history", ""));
    }
}
