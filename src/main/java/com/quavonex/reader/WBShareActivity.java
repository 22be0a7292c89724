/*
 * Subclasses the Umeng Weibo share callback activity without adding or overriding anything.
 */
package com.quavonex.reader;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
