package com.quavonex.reader.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 新建自定义的AlertDialog工具类
 */
public class AlertDialogManager {

    private static AlertDialog sAlertDialog;
    private static Context sContext;

    public static AlertDialog displayDialog(Context context, String title, String message,
                                            DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener confirmListener) {
        // The dialog is reused only for the same context; on reuse the title, message and
        // button listeners are reset to those of the current call.
        if (sAlertDialog != null && sContext == context) {
            //sAlertDialog为单例，复用时重设参数
            sAlertDialog.setTitle(title);
            sAlertDialog.setMessage(message);
            sAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", cancelListener);
            sAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", confirmListener);
        } else {
            sContext = context;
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
