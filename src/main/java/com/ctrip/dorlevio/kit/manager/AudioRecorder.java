/*
 * Records microphone audio to AMR narrowband files in a cache directory and exposes the current
 * file path and a scaled loudness level. startRecording builds and starts a fresh MediaRecorder
 * and sets the prepared flag that getVolumeLevel reads. stopRecording and cancel release the
 * recorder, and cancel also deletes the file. The outcome of setup goes to the PrepareListener,
 * and a failed stop goes to the AudioErrorListener.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.logcat.L;
import android.content.Context;
import android.media.MediaRecorder;

import app.chat.voice.PrepareListener;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
	private static AudioRecorder instance;
	/**
	 * Holds the application context rather than the caller's, so the singleton does not keep an
	 * Activity alive.
	 */
	private Context context;

	private MediaRecorder recorder;
	private String cacheDir;
	private String filePath;
	private boolean prepared;
	/**
	 * Divides the raw max amplitude before the log scaling in getVolumeLevel.
	 */
	private int amplitudeDivisor = 600;

	private AudioErrorListener errorListener;

	/**
	 * Only the first caller's context counts, because later getInstance calls return the existing
	 * instance; a null context leaves cacheDir null.
	 */
	private AudioRecorder(Context c) {
		if (c != null) {
			this.context = c.getApplicationContext();
			File externalCacheDir = this.context.getExternalCacheDir();
			if (externalCacheDir == null) {
				externalCacheDir = this.context.getCacheDir();
			}
			this.cacheDir = externalCacheDir.getPath() + File.separator + "DorleVio/audio";
		}

	}

	private String generateFileName() {
		return UUID.randomUUID().toString() + ".amr";
	}

	private String createOutputPath() {
		String name = generateFileName();
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return new File(file, name).getAbsolutePath();
	}

	public static AudioRecorder getInstance(Context c) {
		if (instance == null) {
			synchronized (AudioRecorder.class) {
				if (instance == null) {
					instance = new AudioRecorder(c);
				}
			}
		}
		return instance;
	}

	public void cancel() {
		stopRecording();
		if (filePath != null) {
			new File(filePath).delete();
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}

	// maps the current amplitude to a level between 1 and the given maximum
	public int getVolumeLevel(int level) {
		// Example with level 7: an amplitude of 6000 gives 10, then 7*log10(10)+1 = 8, capped to
		// 7; an amplitude of 1200 gives 2, then (int)(7*0.301)+1 = 3. Any result below 3 is
		// replaced by a random 1 to 3.
		if (this.prepared) {
			try {
				int recordLevel = recorder.getMaxAmplitude() / amplitudeDivisor;
				if (recordLevel > 1) {
					recordLevel = (int) (level * Math.log10(recordLevel)) + 1;
				} else {
					recordLevel = 0;
				}
				if (recordLevel < 3) {
					double random = Math.random();
					recordLevel = (int) (3 * random) + 1;
				}
				return recordLevel > level ? level : recordLevel;
			} catch (Exception e) {
				return 1;
			}
		} else {
			return 1;
		}
	}

	public void startRecording() {
		try {
			// Cleared first so getVolumeLevel returns 1 while the new recorder is being set up.
			prepared = false;
			L.d("AudioRecord", "prepared = " + prepared);
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			// A new UUID file is created for each recording, and filePath is set before prepare,
			// so it already points at that file if setup fails.
			String path = createOutputPath();
			filePath = path;
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(8000);
			recorder.setAudioEncodingBitRate(16000);
			//60s
			recorder.setMaxDuration(60 * 1000);
			L.d("Aduio path:" + path);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			prepared = true;
			if (recordListener != null) {
				recordListener.wellPrepared();
			}
			L.d("AudioRecord", "prepared = " + prepared);
		} catch (Exception e) {
			e.printStackTrace();
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			if (recordListener != null) {
				recordListener.failedPrepares();
			}
		}

	}

	public void stopRecording() {
		try {
			if (recorder != null) {
				recorder.stop();
			}
		} catch (Exception e) {
			// A failed stop usually means the file holds no usable audio, so the file is deleted
			// and the path cleared before the error is reported.
			if (filePath != null) {
				new File(filePath).delete();
				filePath = null;
			}
			if (errorListener != null) {
				errorListener.onError();
			}
		} finally {
			// Runs whether or not stop succeeded, so the recorder is always released and a later
			// startRecording begins from null.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
	}

	public PrepareListener recordListener;

	public void setRecordListener(PrepareListener recordListener) {
		this.recordListener = recordListener;
	}

	public void setAudioErrorListener(AudioErrorListener listener) {
		this.errorListener = listener;
	}

	public interface AudioErrorListener {

		/** Recording failed. */
		void onError();
	}
}
