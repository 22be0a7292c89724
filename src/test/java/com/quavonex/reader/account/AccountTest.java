package com.quavonex.reader.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.quavonex.reader.AppTest;
import com.quavonex.reader.utils.SharePreferenceUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The account jobs' tests: the user has granted the permissions the screens ask for. */
public abstract class AccountTest extends AppTest {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static String pref(String key) {
        return SharePreferenceUtil.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    /** The Intent of the activity the app asked for last, not started. */
    protected static Intent nextIntent() throws Exception {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
