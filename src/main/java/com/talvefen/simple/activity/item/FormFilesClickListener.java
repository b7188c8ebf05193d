/*
 * Handles taps in the file picker list: a directory is opened in place, and a file ends the picker
 * with its path.
 */
package com.talvefen.simple.activity.item;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FormFilesClickListener implements AdapterView.OnItemClickListener {

    final FormFiles_Activity activity;

    FormFilesClickListener(FormFiles_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with paths because loadDirectory fills names and paths in the same
        // order; the back entry at 0 maps to the parent.
        File file = new File((String) activity.paths.get(position));// 得到某一条目录
        if (file.isDirectory()) {
            try {
                activity.loadDirectory(file.getPath());
            } catch (Exception e) {
                activity.loadDirectory(file.getParent());
            }
        } else {
            activity.selectedPath = file.getPath();
            // 保存文件
            activity.saveResult();
        }
    }

}
