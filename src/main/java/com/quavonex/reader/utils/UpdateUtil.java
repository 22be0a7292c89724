package com.quavonex.reader.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import com.quavonex.reader.broadcast.UpdataReciever;

import java.io.File;

/**
 * 版本更新：提示、下载安装包并交给安装广播
 */
public class UpdateUtil {

    public static final int REQUEST_CODE_STORAGE = 1001;

    public static void showUpdate(final Activity activity, String content, final String downloadUrl, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle("升级提示")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
                        } else {
                            downloadApk(activity, downloadUrl);
                        }
                    }
                })
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    public static void downloadApk(Activity activity, String downloadUrl) {
        final Context context = activity.getApplicationContext();
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        apk.delete();
        ToastUtils.showToast(context, "正在下载新版本");
        HttpRequest.download(downloadUrl, apk, new FileDownloadCallback() {
            @Override
            public void onDone() {
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                long id = manager.addCompletedDownload(apk.getName(), apk.getName(), false,
                        "application/vnd.android.package-archive", apk.getAbsolutePath(), apk.length(), true);
                Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
                new UpdataReciever().onReceive(context, intent);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(context, "下载失败，请稍后重试");
            }
        });
    }
}
