/*
 * Records microphone audio as 3GPP with AMR narrowband to a fixed file path. start creates the
 * parent folder and begins recording. stop ends the recording and releases the recorder, and does
 * nothing when no recorder is held.
 */
package com.talvefen.simple.audiorecorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音类：把麦克风的声音录到给定路径的文件里
 */
public class AudioRecorder {
	private final String path;
	private MediaRecorder recorder = null;

	public AudioRecorder(String path) {
		this.path = path;
	}

	/** 开始录音 */
	public void start() throws IOException {
		File dir = new File(path).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// A new MediaRecorder is made on each start, and its setters run in the order
		// MediaRecorder requires: source, then format, then encoder, then output, all before
		// prepare.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	/** 停止录音 */
	public void stop() {
		if (recorder != null) {
			// MediaRecorder.stop throws a RuntimeException when no audio data was captured, and
			// that exception reaches the caller.
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
}
