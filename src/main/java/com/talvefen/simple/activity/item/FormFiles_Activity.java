/*
 * File picker screen that starts at /mnt, lists one directory at a time and returns the chosen
 * file's path to its caller. onCreate loads the root. The click listener calls loadDirectory for
 * each opened folder and calls saveResult once a file is picked, after which the activity
 * finishes.
 */
package com.talvefen.simple.activity.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.talvefen.simple.adapter.FileListAdapter;
import com.talvefen.simple.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class FormFiles_Activity extends BaseActivity {
    private final String rootDir = "/mnt";// 定义要搜索的路径
    private ListView fileListView;// 文件列表
    String selectedPath;// 选择的文件路径
    private List names = null;// 文件名字
    List paths = null;// 文件路径

    /**
     * Returns the path in the extra filepath with result code 2. For one device brand, a path
     * containing mnt/ext has every mnt replaced with storage, so /mnt/ext_sd/a.txt becomes
     * /storage/ext_sd/a.txt.
     */
    final void saveResult() {
        Intent intent = new Intent();
        String brand = DeviceUtil.getDeviceBrand();
        if (brand.equals("samsung")) {
            if (selectedPath.contains("mnt/ext")) {
                selectedPath = selectedPath.replace("mnt", "storage");
                intent.putExtra("filepath", selectedPath);
            } else {
                intent.putExtra("filepath", selectedPath);
            }
        } else {
            intent.putExtra("filepath", selectedPath);
        }
        System.out.println("文件的路径为：" + selectedPath);
        setResult(2, intent);
        finish();
    }

    // 加载文件列表，只需传入路径参数就可以
    final void loadDirectory(String path) {
        // Both lists are rebuilt together, so an index in one always refers to the same entry in
        // the other.
        names = new ArrayList();
        paths = new ArrayList();
        File fileDirectory = new File(path);
        // 不是根目录就添加.. 和其他目录
        if (!rootDir.equals(path)) {
            names.add("back");
            paths.add(fileDirectory.getParent());
            for (File file : fileDirectory.listFiles()) {
                names.add(file.getName());
                paths.add(file.getPath());
            }
        } else {// 获取根目录下的sdcard文件夹
            for (File file : fileDirectory.listFiles()) {
                // At the root, only entries whose names contain sdcard or ext are offered.
                if (file.getName().contains("sdcard") || file.getName().contains("ext")) {
                    names.add(file.getName());
                    paths.add(file.getPath());
                }
            }
        }

        // set list adapter begin
        FileListAdapter adapter = new FileListAdapter(FormFiles_Activity.this, names, paths);
        fileListView.setAdapter(adapter);
        // set list adapter end
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.formfiles);
        // 得到组件
        fileListView = (ListView) findViewById(R.id.frmfiles_listview);
        // 加载文件列表
        loadDirectory(rootDir);
        // 文件列表点击事件
        fileListView.setOnItemClickListener(new FormFilesClickListener(this));
    }
}
