/*
 * Handles the pick in the one-argument chooser dialog: item 0 starts the camera, and any other
 * item opens an image picker. WebTestView.onActivityResult gets the outcome under request code 2
 * for the camera and 1 for the picker.
 */
package com.talvefen.simple.view.set;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class SingleArgChooserItemListener implements android.content.DialogInterface.OnClickListener {
    final WebChromeHandler chromeHandler;

    SingleArgChooserItemListener(WebChromeHandler handler) {
        chromeHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()))).append("/OCS/WeiPicture/").toString());
            // mkdirs creates the OCS/WeiPicture folder on external storage if it is missing.
            file.mkdirs();
            // Each photo gets a new timestamped name such as camera_<millis>.jpg, and its Uri is
            // kept in cameraOutput for onActivityResult to send to the page.
            chromeHandler.webTestView.cameraOutput = Uri.fromFile(new File(file, "camera_" + System.currentTimeMillis() + ".jpg"));
            cameraIntent.putExtra("output", chromeHandler.webTestView.cameraOutput);
            chromeHandler.webTestView.startActivityForResult(cameraIntent, 2);
        } else {
            Intent photoIntent = new Intent("android.intent.action.GET_CONTENT");
            photoIntent.addCategory("android.intent.category.OPENABLE");
            photoIntent.setType("image/*");
            chromeHandler.webTestView.startActivityForResult(Intent.createChooser(photoIntent, "File Chooser"), 1);
        }
    }
}
