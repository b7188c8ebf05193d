/*
 * Confirmation callback for sending a file: on confirm it closes the dialog and checks the size
 * with MimeUtil.checkFileSize. A result of 1 toasts that the size is unknown, and -1 toasts that
 * the file is over 10M; any other result calls activity.sendMessage with 3 and the path and size
 * joined by a newline.
 */
package com.talvefen.simple.activity;

import android.widget.Toast;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.util.MimeUtil;

class SendFileCallback implements PageActionListener {
    final ChatMain_Activity activity;
    private final String filePath;

    SendFileCallback(final ChatMain_Activity activity, final String path) {
        this.activity = activity;
        this.filePath = path;
    }

    @Override
    public void onDismiss() {
        activity.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();

        if (MimeUtil.checkFileSize(filePath) == 1) {
            Toast.makeText(activity.context, "文件未知大小", Toast.LENGTH_SHORT).show();
        } else if (MimeUtil.checkFileSize(filePath) == -1) {
            Toast.makeText(activity.context, "文件大于10M,不支持发送~", Toast.LENGTH_SHORT).show();
        } else {
            activity.sendMessage(filePath + "\n" + MimeUtil.getFileSize(filePath), 3);
        }
    }
}
