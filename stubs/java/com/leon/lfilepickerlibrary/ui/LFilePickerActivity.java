// Stand-in for the LFilePicker library's picker screen: lists the files under external storage
// and the app's files folder whose suffix passes the filter; a tap returns that path.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;

public class LFilePickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private String[] filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        filter = getIntent().getStringArrayExtra("fileFilter");
        collect(Environment.getExternalStorageDirectory());
        collect(getFilesDir());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> chosen = new ArrayList<>();
                chosen.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, chosen));
                finish();
            }
        });
        setContentView(list);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f);
            } else if (matches(f.getName())) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private boolean matches(String name) {
        if (filter == null) {
            return true;
        }
        for (String suffix : filter) {
            if (name.endsWith("." + suffix)) {
                return true;
            }
        }
        return false;
    }
}
