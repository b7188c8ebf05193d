/*
 * Runs on the controller's handler after detection. More than one face turns on face picking, a
 * new centered box replaces any others, and the first box becomes the active faceBox.
 */
package com.talvefen.simple.activity.image.view;

class FaceDetectCallback implements Runnable {

    final FaceDetectTask task;

    FaceDetectCallback(FaceDetectTask facedetecttask) {
        task = facedetecttask;
    }

    @Override
    public void run() {
        task.owner.pickingFace = task.faceCount > 1;
        task.createFaceBox(); // 显示裁剪框
        task.owner.cropView.invalidate();
        if (task.owner.cropView.cropBoxes.size() > 0) {
            task.owner.faceBox = (CropBox) task.owner.cropView.cropBoxes.get(0);
            task.owner.faceBox.setActive(true);
        }
    }
}
