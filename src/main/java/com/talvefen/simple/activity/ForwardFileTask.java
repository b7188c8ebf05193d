/*
 * Forwards an incoming file to the user's PC session. doInBackground calls receptionToPC with the
 * client key, the activity's chatJid, a token cut from the file URL, the file name and the size.
 * onPostExecute turns the "1" or "0" result into a success or failure toast.
 */
package com.talvefen.simple.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.MimeUtil;

class ForwardFileTask extends AsyncTask {
        final FileActionListener outer;
    private final int position;
    ForwardFileTask(FileActionListener fileActionListener, int i){
            super();
            outer = fileActionListener;
            position = i;
    }
    protected String forwardFile(String... path) {


        try {
            // The size is read by position from the second content line; content without a newline
            // throws here and ends in the catch, which returns "0".
            String fileSize = ((IMMessage) outer.parent.adapter.messages.get(position)).getContent().split("\n")[1];
            if (!MimeUtil.isNumeric(fileSize)) {
                //无fileSize
                return "0";
            }

            // getFileUrl must contain "=", and the part after the first '=' is sent; otherwise the
            // index throws and the catch block returns "0".
            HessionFactoryService.getChatService().receptionToPC(HessionFactoryService.getClientkey(), outer.parent.adapter.activity.chatJid,
                    ((IMMessage) outer.parent.adapter.messages.get(position)).getFileUrl().split("=")[1],
                    ((IMMessage) outer.parent.adapter.messages.get(position)).getFileName(),
                    Long.parseLong(fileSize));
            // split("=")[1] keeps only the text between the first and second '=', so "x?id=42"
            // sends "42" and "a=b=c" sends "b".
            return "1";


        } catch (Exception e) {


            e.printStackTrace();
            return "0";
        }
    }

    protected void showForwardResult(String result) {

        if (result.equals("1")) {
            Toast.makeText(outer.parent.adapter.activity.context, "文件转发成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(outer.parent.adapter.activity.context, "文件转发失败", Toast.LENGTH_SHORT).show();

        }
        super.onPostExecute(result);

    }


        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast works because FileActionListener calls execute with a String array; an
            // array of any other type would throw ClassCastException here.
            return forwardFile((String[])objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showForwardResult((String)o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
