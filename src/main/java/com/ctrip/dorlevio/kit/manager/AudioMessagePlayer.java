/*
 * Plays the audio of a chat message through a single shared player, using a local file when one
 * exists and otherwise downloading the message URL into the external cache and playing the
 * downloaded copy. playMessage picks local or network playback, and both routes end in
 * playLocalAudio. playLocalAudio turns the player manager's playback callbacks into the caller's
 * AudioPlaybackListener events. Download start and finish events reach the listener on the UI
 * thread, and stopAudio halts whatever the shared player manager is playing.
 */
package com.ctrip.dorlevio.kit.manager;

import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import app.chat.voice.AudioPlaybackListener;
import app.messaging.PlaybackCallback;

import java.io.File;
import java.util.UUID;

public class AudioMessagePlayer {
    /**
     * Created lazily without locking, so the check and the assignment in getInstance are not
     * atomic.
     */
    private static AudioMessagePlayer instance;

	public static AudioMessagePlayer getInstance() {
		if (instance == null) {
			instance = new AudioMessagePlayer();
		}
		return instance;
	}

	/**
	 * The listener gets three events from six player callbacks: prepared and resume both mean
	 * started, complete and error both mean finished, and pause and stop both mean stopped, so the
	 * listener cannot tell an error from a normal end.
	 */
	private void playLocalAudio(Context context, String filePath, final AudioPlaybackListener listener) {
		DorleVioPlayerManager.getInstance(context).play(filePath, new PlaybackCallback() {
			@Override
			public void onPrepared() {
				if (listener != null) {
					listener.onAudioStarted();
				}
			}

			@Override
			public void onComplete() {
				if (listener != null) {
					listener.onAudioFinished();
				}
			}

			@Override
			public void onPause() {
				if (listener != null) {
					listener.onAudioStop();
				}
			}

			@Override
			public void onError() {
				if (listener != null) {
					listener.onAudioFinished();
				}
			}

			@Override
			public void onResume() {
				if (listener != null) {
					listener.onAudioStarted();
				}
			}

			@Override
			public void onStop() {
				if (listener != null) {
					listener.onAudioStop();
				}
			}
		});
	}

	/**
	 * A null or empty localPath, or a path to a missing file, leads to a download; message content
	 * must be an AudioMessage or the cast throws. tryNetWhenLocalPathMiss only controls whether a
	 * failed download is attempted once more.
	 */
	public void playMessage(final Context context, final Message message, final String localPath, final boolean tryNetWhenLocalPathMiss, final AudioPlaybackListener listener) {
		File file = null;
		if (!TextUtils.isEmpty(localPath)) {
			file = new File(localPath);
		}
		if (file != null && file.exists()) {
			playLocalAudio(context, localPath, listener);
		} else {
			String url = ((AudioMessage) message.getContent()).getUrl();
			if (TextUtils.isEmpty(url)) {
				if (context != null) {
					Toast.makeText(context, "url is null", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (listener != null) {
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadStarted();
					}
				});
			}
			// Each call downloads to a new random name, so a repeated download never reuses an
			// earlier file.
			String filePath = ContextHolder.getContext().getExternalCacheDir().getAbsoluteFile() + "/dorlevio/download" + File.separator + generateFileName(url);
			final DownloadInfo info = DownloadManager.getInstance().generatorDownloadInfo(url, filePath);
			DownloadManager.getInstance().startDownload(info, new DownloadListener() {
				@Override
				public void onStart(DownloadInfo info) {

				}

				@Override
				public void onStop(DownloadInfo info) {

				}

				@Override
				public void onSuccess(final DownloadInfo info) {
					if (listener != null) {
						ThreadUtils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onDownloadComplete(true, info.getFilePath());
							}
						});
					}
					// Playback starts on whichever thread the downloader calls onSuccess on, while
					// the listener notice is posted to the UI thread, so their order is not fixed.
					AudioMessagePlayer.this.playLocalAudio(context, info.getFilePath(), listener);
				}

				@Override
				public void onError(final DownloadInfo info) {
					// retry the download once before reporting the failure
					if (tryNetWhenLocalPathMiss) {
						// Passing false makes the second attempt report its failure instead of
						// recursing again.
						AudioMessagePlayer.this.playMessage(context, message, localPath, false, listener);
					} else {
						// With a null listener a second failure is silent, because the toast is
						// shown only inside the listener branch.
						if (listener != null) {
							ThreadUtils.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showShortToast(context, I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_download_failed));
									listener.onDownloadComplete(false, info.getFilePath());
								}
							});
						}
					}
				}

				@Override
				public void onProgress(DownloadInfo info, int progress) {
				}

			});
		}

	}

	public void stopAudio(Context context) {
		if (context == null) {
			context = ContextHolder.getContext();
		}
		// Checking hasInstance first avoids creating a player manager just to stop it.
		if (DorleVioPlayerManager.hasInstance()) {
			DorleVioPlayerManager.getInstance(context).stop();
		}
	}


	private String generateFileName(String name) {
		int index = name.lastIndexOf(".");
		String extension = "";
		if (index > name.lastIndexOf("/")) {
			extension = name.substring(index);
		}
		return UUID.randomUUID().toString() + extension;
	}
}
