package com.talvefen.simple.activity.image.view;

/**
 * Background job of CropController.startFaceDetection: runs the face detection task.
 */
class FaceDetectionStarter implements Runnable {

	final CropController owner;

	FaceDetectionStarter(CropController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs detectTask on whichever thread calls run, not on a thread of its own.
		owner.detectTask.run();
	}
}
