// Stand-in for the LFilePicker library's LFilePicker: opens LFilePickerActivity for a result.
// The stand-in picker has one look and picks one file, so icon style, back icon and multi-select
// mode are accepted but change nothing.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String title;
    private String[] fileFilter;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        this.title = title;
        return this;
    }

    public LFilePicker withIconStyle(int style) {
        return this;
    }

    public LFilePicker withBackIcon(int backStyle) {
        return this;
    }

    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, LFilePickerActivity.class)
                .putExtra("title", title).putExtra("fileFilter", fileFilter), requestCode);
    }
}
