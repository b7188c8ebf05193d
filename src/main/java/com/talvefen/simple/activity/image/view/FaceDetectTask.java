/*
 * Background detection step. scaleBitmap shrinks the source to at most 256 pixels wide,
 * FaceDetector counts up to three faces, and a FaceDetectCallback is posted to the controller's
 * handler, which then calls createFaceBox on that thread.
 */
package com.talvefen.simple.activity.image.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

class FaceDetectTask implements Runnable {

    final CropController owner;
    float scale;
    FaceDetector.Face faces[];
    int faceCount;
    Matrix imageMatrix;

    FaceDetectTask(CropController cropcontroller) {
        owner = cropcontroller;
        scale = 1.0F;
        faces = new FaceDetector.Face[3];
    }

    final void createFaceBox() {
    	// 显示裁剪框
        CropBox cropbox = new CropBox(owner.cropView);
        int i = owner.sourceBitmap.getWidth();
        int j = owner.sourceBitmap.getHeight();
        Rect rect = new Rect(0, 0, i, j);
        // The box is a centered square with side 4/5 of the bitmap's smaller side: 1000x600 gives
        // side 480 from (260, 60) to (740, 540).
        int k = Math.min(i, j) * 4 / 5;
        int l = (i - k) / 2;
        int i1 = (j - k) / 2;
        RectF rectf = new RectF(l, i1, l + k, i1 + k);
        cropbox.init(imageMatrix, rect, rectf, false, true);
        owner.cropView.setSingleBox(cropbox);
    }

    private Bitmap scaleBitmap() {
        Bitmap bitmap;
        if (owner.sourceBitmap == null) {
            bitmap = null;
        } else {
            Bitmap bitmap1 = owner.sourceBitmap;
            int i = bitmap1.getWidth();
            // Only wider images are shrunk: at 1024 pixels scale becomes 0.25, while a width of
            // 256 or less keeps scale at 1.
            if (i > 256)
                scale = 256F / (float) bitmap1.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void run() {
        imageMatrix = owner.cropView.getImageMatrix();
        Bitmap bitmap = scaleBitmap();
        // scale now holds the factor back to full size, for example 0.25 becomes 4; faceCount
        // stays 0 when there is no bitmap.
        scale = 1.0F / scale;
        if (bitmap != null) { //当前图片不为空
            FaceDetector facedetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faces.length);
            faceCount = facedetector.findFaces(bitmap, faces);
        }
        // createBitmap can return the source itself when nothing changes, so only a distinct copy
        // is recycled.
        if (bitmap != null && bitmap != owner.sourceBitmap)
            bitmap.recycle();
        owner.handler.post(new FaceDetectCallback(this)); // 提交人脸检测回调对象

    }
}
