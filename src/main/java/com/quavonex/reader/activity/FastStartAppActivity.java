/*
 * Immediately starts SplashActivity and finishes itself in onCreate without setting a content
 * view, so this launch entry never shows a screen of its own.
 */
package com.quavonex.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//启动后立即跳转到SplashActivity，不显示切换动画
public class FastStartAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }
}
