/*
 * Handles a tap in the file-message dialog opened by FileLongClickListener: choosing item 0, the
 * only item offered, starts a ForwardFileTask for the row's position, and any other index does
 * nothing.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.activity.dialog.ItemClickListener;

class FileActionListener implements ItemClickListener
    {

        /**
         * The row position is captured at long-press time and passed on unchanged to the forward
         * task.
         */
        private final int position;
        final FileLongClickListener parent;
        FileActionListener(FileLongClickListener fileLongClickListener, int i){
            parent = fileLongClickListener;

            position = i;


        }

        @Override
        public void onItemClick(AdapterView adapterView, View view, int i, long l) {
            switch (i) {
                case 0:
                    switch (0) {
                        default:
                            new ForwardFileTask(this, position).execute(new String[0]);
                            break;
                    }

                    break;


            }


        }


    }
