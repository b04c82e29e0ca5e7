/*
 * Runs one voice-recording session at a time around the shared AudioRecorder. startRecording
 * queues a loading dialog and starts the recorder, and the recorder's PrepareListener callbacks
 * post messages to uiHandler. On the prepared message the recorder dialog is shown and a timer
 * thread adds 0.1 s per 100 ms tick, then posts volume, countdown or end messages based on
 * elapsedSeconds. requestCancel, resumeRecord and abortRecord only post messages, so their dialog
 * changes run in handleMessage on the handler's thread. Every way a session ends goes through
 * resetState, which clears the flags and detaches the timer thread.
 */
package com.ctrip.implus.kit.manager;

import android.app.Dialog;
import android.common.lib.logcat.L;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import app.chat.voice.DownloadProgressListener2;
import app.chat.voice.PrepareListener;
import com.ctrip.dorlevio.kit.manager.AudioRecorder;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;

public class AudioRecordManager implements PrepareListener{
	/**
	 * Comes from the constructor, so getInstance must first be called with a non-null context or
	 * every method that touches the recorder fails.
	 */
	private AudioRecorder recorder;
	private Context context;
	private static AudioRecordManager instance;

	private Dialog recordDialog;
	/**
	 * Seconds recorded so far; incremented only inside the monitor of this, so a tick cannot land
	 * after resetState has zeroed it.
	 */
	private volatile float elapsedSeconds = 0;

	/**
	 * When the timer reaches this value it posts the end message (276).
	 */
	private float maxSeconds = 60;
	/**
	 * Between this value and maxSeconds the countdown state is shown; updateCountDown(10) counts
	 * down the 60 - 50 = 10 remaining seconds.
	 */
	private float countdownThreshold = 50;
	/**
	 * onRecordEnd treats any release below this as too short and discards the recording.
	 */
	private float minSeconds = 1;

	/**
	 * Set by startRecording and cleared by resetState; the end message is ignored while false, so
	 * duplicate end messages after a session do nothing.
	 */
	private boolean prepared = false;
	private volatile boolean recording = false;
	private volatile boolean countingDown = false;
	/**
	 * Names the one live timer thread; resetState and the prepared message replace it, which makes
	 * any older thread leave its loop on its next check.
	 */
	private volatile Thread timerThread;
	private ImageView dialogIcon;
	private ImageView voiceIcon;
	private TextView countdownText;
	private TextView hintText;
	private ProgressBar progressBar;

	/**
	 * Receives (elapsed seconds, file path) on a normal end, or (0, null) when preparation fails.
	 */
	private DownloadProgressListener2 resultCallback;

	// Ticks every 100 ms while recording and drives the dialog state.
	private Runnable timerRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1182, new Class[0]).isSupported) {
				return;
			}
			// Runs on its own thread until recording is cleared or a newer timer thread replaces
			// it. Ticks rest on sleep(100) and float sums, so thresholds are crossed within about
			// one tick of the nominal time.
			Thread self = Thread.currentThread();
			while (recording && timerThread == self) {
				try {
					Thread.sleep(100);
					// Re-checks under the same lock that resetState takes, so a reset between the
					// sleep and this point stops the tick instead of counting it.
					synchronized (AudioRecordManager.this) {
						if (!recording || timerThread != self) {
							break;
						}
						elapsedSeconds += 0.1f;
					}
					// Example: at 49.9 s a volume update is posted, from 50.0 s the countdown is
					// posted, and at 60.0 s the end message is posted on every tick until the
					// handler clears recording.
					if (elapsedSeconds < countdownThreshold) {
						uiHandler.sendEmptyMessage(274);
					} else if (elapsedSeconds < maxSeconds) {
						// countingDown flips only when the handler runs showCountDownState, so
						// several 277 messages can queue; showCountDownState's own check still
						// starts the countdown once.
						if (!countingDown) {
							uiHandler.sendEmptyMessage(277);
						}
					} else {
						uiHandler.sendEmptyMessage(276);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created without a Looper argument, so it is bound to the thread that first creates the
	 * instance, and every message below runs there.
	 */
	private Handler uiHandler = new Handler(){
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1183, new Class[]{Message.class}).isSupported) {
				return;
			}
			switch (msg.what) {
				// The dialog is shown before recording is set, and a fresh thread replaces
				// timerThread so an earlier timer, if any, exits.
				case 273: // recorder prepared
					showRecorderDialog();
					recording = true;
					timerThread = new Thread(timerRunnable);
					timerThread.start();
					break;
				case 274: // volume update
					// Drops any queued prepared message so a late duplicate cannot restart the
					// timer; the level is one of the seven that updateVoiceLevel draws.
					removeMessages(273);
					updateVoiceLevel(recorder.getVolumeLevel(7));
					break;
				case 288: // prepare failed
					dismissDialog();
					recording = false;
					recorder.stopRecording();
					if (resultCallback != null) {
						resultCallback.onFinished(0, null);
					}
					resetState();
					break;
				case 272: // loading
					showLoadingDialog();
					break;
				case 275: // dismiss dialog
					dismissDialog();
					break;
				case 276://录音结束
					if (!prepared) {
						break;
					}
					removeMessages(273);
					removeMessages(276);
					dismissDialog();
					recording = false;
					recorder.stopRecording();
					if(resultCallback != null){
						// The elapsed time and path are read before resetState zeroes
						// elapsedSeconds, so this order must stay.
						resultCallback.onFinished(elapsedSeconds, recorder.getFilePath());
					}
					resetState();
					break;
				// Shows the short-recording state for one second, then the delayed 275 removes the
				// dialog.
				case 280: // recording too short
					recording = false;
					showShortState();
					recorder.cancel();
					resetState();
					uiHandler.sendEmptyMessageDelayed(275,1000);
					break;
				case 277: // start countdown
					showCountDownState();
					break;
				case 279: // back to recording
					// Returns to the countdown view instead of the recording view if the countdown
					// has already begun.
					if (countingDown) {
						showCountDownState();
					} else {
						showRecordingState();
					}
					break;
				case 278: // cancel hint
					showCancelState();
					break;
				case 281: // abort
					recorder.cancel();
					dismissDialog();
					recording = false;
					resetState();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Shows seconds, then after 1000 ms on the text view calls itself with seconds - 1; for 10 it
	 * shows 10 down to 1, and the call with 0 stops the chain.
	 */
	private void updateCountDown(final int seconds) {
		if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 1179, new Class[]{int.class}).isSupported) {
			return;
		}
		L.d("audio countDown--11-" + seconds);
		if (seconds > 0 && countdownText !=null) {
			countdownText.setText("" + seconds);
			countdownText.postDelayed(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0]).isSupported) {
						return;
					}
					L.d("audio countDown--22-" + seconds);
					updateCountDown(seconds - 1);
				}
			}, 1000);
		}

	}

	/**
	 * The context is used only when the instance is first created; later calls ignore it.
	 */
	public static AudioRecordManager getInstance(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1161, new Class[]{Context.class});
		if (result.isSupported) {
			return (AudioRecordManager) result.result;
		}
		if(instance == null){
			synchronized (AudioRecordManager.class){
				if(instance == null){
					instance = new AudioRecordManager(context);
				}
			}
		}
		return instance;
	}

	private AudioRecordManager(Context context){
		if(context != null){
			this.context = context.getApplicationContext();
			this.recorder =  AudioRecorder.getInstance(this.context);
			this.recorder.setRecordListener(this);
		}
	}

	/**
	 * Must run before any show method touches the cached views, which are all looked up in the new
	 * dialog's content.
	 */
	private void createDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1172, new Class[0]).isSupported) {
			return;
		}
		recordDialog = new Dialog(context, R.style.DorleVioRecordDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dorlevio_dialog_record, null);
		recordDialog.setContentView(view);

		dialogIcon = (ImageView) recordDialog.findViewById(R.id.dialog_icon);
		voiceIcon = (ImageView) recordDialog.findViewById(R.id.dialog_voice);
		countdownText = (TextView) recordDialog.findViewById(R.id.countdown_dialogtext);
		hintText = (TextView) recordDialog.findViewById(R.id.recorder_dialogtext);
		progressBar = (ProgressBar) recordDialog.findViewById(R.id.chat_progressBar);
	}

	/**
	 * Takes the same lock as the timer tick; nulling timerThread makes the running timer exit at
	 * its next check.
	 */
	private void resetState() {
		synchronized (this) {
			recording = false;
			prepared = false;
			countingDown = false;
			elapsedSeconds = 0;
			timerThread = null;
		}
	}

	/**
	 * Does nothing unless the dialog is showing; levels outside 1 to 7 fall back to the level-1
	 * icon.
	 */
	public void updateVoiceLevel(int level) {
		if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 1178, new Class[]{int.class}).isSupported) {
			return;
		}
		L.d("audio updateVoiceLevel---" + level);
		if(recordDialog != null && recordDialog.isShowing()){
			switch (level) {
				case 1:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v1);
					break;
				case 2:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v2);
					break;
				case 3:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v3);
					break;
				case 4:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v4);
					break;
				case 5:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v5);
					break;
				case 6:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v6);
					break;
				case 7:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v7);
					break;
				default:
					voiceIcon.setImageResource(R.mipmap.dorlevio_icon_record_v1);
					break;
			}
		}
	}

	public void showCancelState(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1174, new Class[0]).isSupported) {
			return;
		}
		if(recordDialog!=null && recordDialog.isShowing()){
			dialogIcon.setVisibility(View.VISIBLE);
			voiceIcon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			countdownText.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.mipmap.dorlevio_icon_record_cancel);
			hintText.setText(R.string.key_dorlevio_audio_record_cancel2);
			hintText.setBackgroundResource(R.drawable.dorlevio_shape_cancle_send);
		}
	}

	/**
	 * Stores the caller's context, which later dialog creation and string lookups use.
	 */
	public void requestCancel(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1167, new Class[]{Context.class}).isSupported) {
			return;
		}
		this.context = context;
		uiHandler.sendEmptyMessage(278);
	}

	@Override
	public void failedPrepares() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1163, new Class[0]).isSupported) {
			return;
		}
		uiHandler.sendEmptyMessage(288);
	}

	public void abortRecord(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1168, new Class[]{Context.class}).isSupported) {
			return;
		}
		this.context = context;
		uiHandler.sendEmptyMessage(281);
	}

	public void showCountDownState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1176, new Class[0]).isSupported) {
			return;
		}
		if (recordDialog != null && recordDialog.isShowing()) {
			dialogIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			countdownText.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			if (!countingDown) {
				countingDown = true;
				updateCountDown(10);
			}
			hintText.setText(R.string.key_dorlevio_audio_record_countdown);
			hintText.setBackground(null);
		}
	}
	/**
	 * The finally block always drops the reference, so the next show call builds a new dialog; an
	 * IllegalStateException from dismiss is logged with the method name.
	 */
	public void dismissDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1177, new Class[0]).isSupported) {
			return;
		}
		try{
			if(recordDialog !=null && recordDialog.isShowing()){
				recordDialog.dismiss();
			}
		}catch (IllegalStateException e){
			Map<String, String> map = new HashMap<>();
			map.put("Exception", e.getMessage());
			map.put("method","RecordManager.dismissDialog()");
			ImLogTrace.logErrorEvent(map);
		}finally {
			recordDialog = null;
		}
	}

	/**
	 * Example: a release at 0.5 s while recording takes the short path; at 12.3 s, or when not
	 * recording, the end message is posted and the handler ignores it unless prepared is set.
	 */
	public void onRecordEnd(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1169, new Class[]{Context.class}).isSupported) {
			return;
		}
		this.context = context;
		if (recording && elapsedSeconds < minSeconds) {
			// Cleared here before the handler runs so the timer stops ticking at once.
			recording = false;
			uiHandler.sendEmptyMessage(280);
			recorder.cancel();
			resetState();
			uiHandler.sendEmptyMessageDelayed(275,1000);
		}else{
			uiHandler.sendEmptyMessage(276);
		}
	}

	public void setAudioErrorListener(AudioRecorder.AudioErrorListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1165, new Class[]{AudioRecorder.AudioErrorListener.class}).isSupported) {
			return;
		}
		this.recorder.setAudioErrorListener(listener);
	}

	/**
	 * prepared is set before the recorder starts; when called on the handler's thread, the queued
	 * loading and prepared messages cannot run before resultCallback is assigned.
	 */
	public void startRecording(Context context,DownloadProgressListener2 resultcallBack){
		if (PatchProxy.proxy(new Object[]{context, resultcallBack}, this, changeQuickRedirect, false, 1164, new Class[]{Context.class, DownloadProgressListener2.class}).isSupported) {
			return;
		}
		this.context = context;
		prepared = true;
		uiHandler.sendEmptyMessage(272);
		recorder.startRecording();
		resultCallback = resultcallBack;
	}

	public void showRecordingState(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1173, new Class[0]).isSupported) {
			return;
		}
		if(recordDialog!=null && recordDialog.isShowing()){
			countdownText.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			dialogIcon.setVisibility(View.VISIBLE);
			voiceIcon.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.mipmap.dorlevio_icon_recorder);
			hintText.setText(R.string.key_dorlevio_audio_record_cancel);
			hintText.setBackground(null);
		}
	}

	/**
	 * Posts only while recording, so a resume before preparation or after the end does nothing.
	 */
	public void resumeRecord(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1166, new Class[]{Context.class}).isSupported) {
			return;
		}
		this.context = context;
		if(recording){
			uiHandler.sendEmptyMessage(279);
		}
	}

	@Override
	public void wellPrepared() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0]).isSupported) {
			return;
		}
		uiHandler.sendEmptyMessage(273);
	}

	public void showRecorderDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1171, new Class[0]).isSupported) {
			return;
		}
		// After the loading state this reuses the dialog that showLoadingDialog built and swaps
		// its progress bar for the recording views.
		if (recordDialog == null) {
			createDialog();
		}
		voiceIcon.setVisibility(View.VISIBLE);
		dialogIcon.setVisibility(View.VISIBLE);
		countdownText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		dialogIcon.setImageResource(R.mipmap.dorlevio_icon_recorder);
		hintText.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_audio_record_cancel));
		hintText.setBackground(null);
		if(!recordDialog.isShowing()){
			recordDialog.show();
		}
	}

	/**
	 * Always discards any current dialog and builds a new one; dialogIcon's visibility is not set
	 * here, so it stays as the layout leaves it.
	 */
	public void showLoadingDialog(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0]).isSupported) {
			return;
		}
		if (recordDialog != null && recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
		recordDialog = null;
		createDialog();
		voiceIcon.setVisibility(View.GONE);
		countdownText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		hintText.setText(I18NStringManager.getInstance().getI18NString(context, R.string.key_dorlevio_loading));
		hintText.setBackground(null);
		if(!recordDialog.isShowing()){
			recordDialog.show();
		}
	}

	/**
	 * Does nothing unless the dialog is showing; the delayed dismiss message later removes it.
	 */
	public void showShortState(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1175, new Class[0]).isSupported) {
			return;
		}
		if(recordDialog!=null && recordDialog.isShowing()){
			dialogIcon.setVisibility(View.VISIBLE);
			voiceIcon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			countdownText.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			dialogIcon.setImageResource(R.mipmap.dorlevio_icon_record_to_short);
			hintText.setText(R.string.key_dorlevio_audio_record_short);
			hintText.setBackground(null);
		}
	}
}
