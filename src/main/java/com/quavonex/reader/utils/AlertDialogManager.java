package com.quavonex.reader.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 新建自定义的AlertDialog工具类
 */
public class AlertDialogManager {

    private static AlertDialog sAlertDialog;

    public static AlertDialog displayDialog(Context context, String title, String message,
                                            DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener confirmListener) {
        // On reuse only the title and message change; the buttons keep the context and listeners
        // of the first call, so listeners passed later are never attached.
        if (sAlertDialog != null) {
            //sAlertDialog为单例，复用时重设参数
            sAlertDialog.setTitle(title);
            sAlertDialog.setMessage(message);
        } else {
            //创建sAlertDialog
            sAlertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("取消", cancelListener)
                    .setPositiveButton("确定", confirmListener)
                    .create();
        }
        return sAlertDialog;
    }
}
