/*
 * Confirm-dialog callback for sending a file. Both buttons close confirmDialog, and only confirm
 * checks the file size before sending the path as a file message.
 */
package com.talvefen.simple.activity.workgroup;

import android.widget.Toast;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.util.MimeUtil;

class FileSendCallback
  implements PageActionListener
{
  final ChatGroupMainActivity activity;
  private final String filePath;

  FileSendCallback(ChatGroupMainActivity activity, String filePath)
  {
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public void onDismiss()
  {
    this.activity.confirmDialog.dismiss();
  }

  @Override
  public void onConfirm()
  {
    this.activity.confirmDialog.dismiss();
    // checkFileSize 1 means the size is unknown and -1 means larger than 10M; any other result
    // goes on to send.
    if (MimeUtil.checkFileSize(this.filePath) == 1)
    {
      Toast.makeText(this.activity.context, "文件未知大小", Toast.LENGTH_SHORT).show();
      return;
    }
    if (MimeUtil.checkFileSize(this.filePath) == -1)
    {
      Toast.makeText(this.activity.context, "文件大于10M,不支持发送~", Toast.LENGTH_SHORT).show();
      return;
    }
    // The content is the path, a newline, then the formatted size; transType 3 makes it a file
    // message, which summarize shows with the file tag.
    this.activity.sendMessage(this.filePath + "\n" + MimeUtil.formatFileSize(this.filePath), 3);
  }
}
