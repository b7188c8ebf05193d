/*
 * Background task that writes the conversation open in HistoryChatRecordView to a text file.
 * onPreExecute replaces any open loading dialog with a new one. doInBackground loads all messages
 * through LocalDataDao and writes them, and onPostExecute closes the dialog and toasts the
 * outcome. The task shares loadingDialog and chatRecords with the view and reads the view's
 * "account", "name" and "myname" intent extras.
 */
package com.talvefen.simple.view.set;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.HistoryChatEntity;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.DialogFactory;

import net.yunxiaoyuan.pocket.teacher.R;

class ExportChatRecordTask extends AsyncTask<Void, Void, Boolean> {
    final HistoryChatRecordView view;

    ExportChatRecordTask(HistoryChatRecordView view) {
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return exportRecords(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showExportResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Any dialog still open is closed and dropped first, so two loading dialogs never stack.
        if (this.view.loadingDialog != null) {
            this.view.loadingDialog.dismiss();
            this.view.loadingDialog = null;
        }
        this.view.loadingDialog = DialogFactory.createLoadingDialog(this.view, "正在保存记录. . .");
        this.view.loadingDialog.show();
    }

    protected Boolean exportRecords(Void... params) {
        try {
            // The path is the base path, then "OCS_", then the intent's name extra, then ".txt";
            // for the name "chat1" the file ends in "OCS_chat1.txt".
            String pathName = StoragePaths.getBasePath() + "OCS_" + this.view.getIntent().getStringExtra("name") + ".txt";
            File file = StoragePaths.createFile(pathName);

            StringBuilder sb = new StringBuilder();
            this.view.chatRecords = LocalDataDao.getAllMsgs(this.view.context,
                    this.view.getIntent().getStringExtra("account"), this.view.getIntent()
                            .getStringExtra("name"), this.view.getIntent()
                            .getStringExtra("myname"));
            // Each record becomes its sender name, a space, its full formatted time and a newline,
            // followed by its content and a blank line.
            for (HistoryChatEntity record : (List<HistoryChatEntity>) this.view.chatRecords) {
                sb.append(record.getName() + " "
                        + DateUtil.formatFullTime(record.getTime()) + "\n"
                        + record.getContent() + "\n\n");
            }
            // Writes the whole text in one go; the writer is closed whether or not the write succeeds.
            try (FileWriter fw = new FileWriter(file)) {
                fw.write(sb.toString());
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    protected void showExportResult(Boolean result) {
        // Assumes onPreExecute set loadingDialog.
        this.view.loadingDialog.dismiss();
        if (result) {
            Toast.makeText(this.view.context, this.view.getResources().getString(R.string.set_HistoryChatRecordView_exportsuccess).toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.view.context, "保存失败~", Toast.LENGTH_SHORT).show();
        }
    }
}
