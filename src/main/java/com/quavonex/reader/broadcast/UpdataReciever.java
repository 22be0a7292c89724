/*
 * Handles a download broadcast by reading the download id from the intent and asking the system
 * DownloadManager for that download. When the download succeeded and has a local file, it opens a
 * view intent on that file typed as an Android package. onReceive stores the id and the manager in
 * fields before it calls queryDownloadedApk, which reads both, so that order is required.
 */
package com.quavonex.reader.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * APK 下载完成后的广播接收者
 */

public class UpdataReciever extends BroadcastReceiver {

    private long myDownLoadId;
    private DownloadManager mDownloadManager ;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which queryDownloadedApk treats as nothing to look up.
        myDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = queryDownloadedApk(context);
        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            try {
                // Any failure to start the activity is caught and only printed.
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    public File queryDownloadedApk(Context context) {
        File targetApkFile = null;
        if (myDownLoadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(myDownLoadId);
            // Only a successful download matches, so a failed or still-running one yields no row
            // and a null result.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = mDownloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        // Null means no id, no matching successful row, or an empty local URI.
        return targetApkFile;
    }
}
