/*
 * Drives a voice-recording session and its on-screen dialog, with every state change passed as a
 * message through one Handler so the UI updates happen on that handler's thread. prepareAudio
 * shows a loading dialog and starts the shared CTChatAudioManager. Its wellPrepared callback posts
 * MSG_AUDIO_PREPARED, which shows the recording view, sets isRecording and starts a thread that
 * adds 0.1 s to mTime every 100 ms and posts volume, countdown or finish messages. Touch-driven
 * calls (recordingDialog, wantToCancelRecordDialog, cancelRecord, finishRecord) post state
 * messages into the same switch. A finish releases the recorder, passes duration and file path to
 * the IMPlusAudioRecordCallBack, then reset clears the flags for the next session.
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
import com.ctrip.implus.kit.listener.IMPlusAudioRecordCallBack;
import com.ctrip.implus.kit.listener.IMPlusAudioStageCallBack;
import ctrip.android.imlib.nodb.sdk.support.audio.CTChatAudioManager;

/**
 * 管理mic状态
 */
public class RecordManager implements IMPlusAudioStageCallBack {

    /** The countdown text. */
    private TextView mCountdownText;
    /**
     * Elapsed recording time in seconds. The level thread writes it and the handler thread reads
     * it, so it is volatile.
     */
    private volatile float mTime = 0;
    /** Max duration. */
    private float maxTime = 60.0f;// 最长录音时间，单位秒
    /** Count down target. */
    private float countDownTime = 50.0f;// 开始倒计时的时间
    /** Min duration. */
    private float minTime = 1.0f;// 最短录音时间，单位秒

    private Context mContext;
    private Dialog mDialog;
    private ImageView mIcon, mVoice;
    private TextView mLable;

    /**
     * Set by prepareAudio and cleared by reset. It lets finishRecord cancel a session whose
     * recorder has not yet reported prepared, when isRecording is still false.
     */
    private boolean mReady = false;
    /**
     * The level thread loops on this flag, so clearing it from any thread stops that thread within
     * about one 100 ms tick.
     */
    private volatile boolean isRecording = false;
    /**
     * Becomes true the first time countDownDialog runs with the dialog showing. After that the
     * level thread stops posting MSG_COUNT_DOWN, and STATE_IS_RECORDING keeps the countdown view.
     */
    private boolean isCountDown = false;

    private CTChatAudioManager mAudioManager;

    /**
     * 录音完成后的回调
     */
    private IMPlusAudioRecordCallBack callBack;

    /**
     * Lifecycle message codes. Together with the STATE_ codes below, they share one switch in
     * mhandler, so all values must stay distinct.
     */
    private static final int MSG_AUDIO_INIT = 0x110;
    private static final int MSG_AUDIO_PREPARED = 0x111;

    private static final int MSG_VOICE_CHANGE = 0x112;
    private static final int MSG_DIALOG_DIMISS = 0x113;
    private static final int MSG_RECOED_FINISHED = 0x114;
    private static final int MSG_COUNT_DOWN = 0x115;
    private static final int MSG_AUDIO_PREPARED_FAILED = 0x120;

    /**
     * State codes posted by the touch-driven public methods.
     */
    private static final int STATE_WANT_TO_CANCEL = 0x116;
    private static final int STATE_IS_RECORDING = 0x117;
    private static final int STATE_RECORD_TOO_SHORT = 0x118;
    private static final int STATE_TO_CANCEL = 0x119;

    private ProgressBar progressBar;

    /**
     * Built without an explicit Looper, so it is bound to the looper of the thread that first
     * creates the singleton, and every case below runs there.
     */
    private Handler mhandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_INIT:
                    showRecordingDialogInit();
                    break;
                case MSG_AUDIO_PREPARED:
                    showRecordingDialog();
                    isRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Each MSG_AUDIO_PREPARED starts a new level thread. Dropping any still-queued
                    // one once ticks arrive keeps a single thread counting mTime.
                    this.removeMessages(MSG_AUDIO_PREPARED);
                    // Passes 7, the number of volume images updateVoiceLevel distinguishes (levels
                    // 1–7; any other value shows the first image).
                    updateVoiceLevel(mAudioManager.getVoiceLevel(7));
                    break;
                case MSG_DIALOG_DIMISS:
                    dimissDialog();
                    break;
                case MSG_RECOED_FINISHED:
                    this.removeMessages(MSG_AUDIO_PREPARED);
                    dimissDialog();
                    isRecording = false;
                    mAudioManager.release();
                    // release录音完成后的回调
                    if (callBack != null) {
                        // Runs before reset so mTime still holds the recorded duration, for
                        // example about 12.3 after roughly 123 ticks.
                        callBack.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    }
                    reset();
                    break;
                case MSG_COUNT_DOWN:
                    countDownDialog();
                    break;
                case MSG_AUDIO_PREPARED_FAILED://录音异常
                    dimissDialog();
                    isRecording = false;
                    mAudioManager.release();
                    if (callBack != null) {
                        // A failed preparation reports a duration of 0 and a null path, so the
                        // callback can tell it apart from a real recording.
                        callBack.onFinished(0, null);
                    }
                    reset();
                    break;

                case STATE_WANT_TO_CANCEL:
                    wantToCancel();
                    break;
                case STATE_IS_RECORDING:
                    // Once the countdown has begun, a return from the cancel zone shows the
                    // countdown view again instead of the plain recording view.
                    if (isCountDown) {
                        countDownDialog();
                    } else {
                        recording();
                    }
                    break;
                case STATE_RECORD_TOO_SHORT:
                    isRecording = false;
                    tooShort();
                    mAudioManager.cancel();
                    reset();
                    // Keeps the "too short" view visible for one second before the delayed
                    // dismiss.
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
                    break;
                case STATE_TO_CANCEL:
                    mAudioManager.cancel();
                    dimissDialog();
                    isRecording = false;
                    reset();
                    break;
            }
        }
    };

    /**
     * 获取音量大小的Runnable
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread, started from MSG_AUDIO_PREPARED. It only posts messages and
            // never touches views.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Re-checked after the sleep so that a finish or cancel during the sleep does
                    // not add another 0.1 s or post a stale message.
                    if (!isRecording) {
                        break;
                    }
                    // Float steps of 0.1 reach countDownTime (50) after about 500 ticks. At that
                    // point volume updates stop and the countdown message is posted until
                    // countDownDialog sets isCountDown.
                    mTime += 0.1f;
                    if (mTime < countDownTime) {
                        mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    } else if (mTime < maxTime) {
                        if (!isCountDown) {
                            mhandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }
                    } else {
                        // At maxTime (60 s) the recording is finished automatically through the
                        // same path as a normal finishRecord.
                        mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static RecordManager mInstance;

    // 单例模式
    private RecordManager(Context context) {
        // Keeps the application context and registers this instance as the audio stage listener,
        // so wellPrepared and failedPrepares arrive here. Only the context passed on the very
        // first getInstance call reaches this constructor.
        if (context != null) {
            this.mContext = context.getApplicationContext();
            mAudioManager = CTChatAudioManager.getInstance();
            mAudioManager.setOnAudioStageListener(this);
        }
    }

    // 单例模式
    public static RecordManager getInstance(Context context) {
        // Double-checked lookup. Later calls return the existing instance and ignore their context
        // argument.
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void wellPrepared() {
        // Second step of startup, called by CTChatAudioManager once the recorder is ready.
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void failedPrepares() {
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED_FAILED);
    }


    public void prepareAudio(Context context, IMPlusAudioRecordCallBack callBack) {
        // Replaces the stored context with the caller's, because initDialog builds the Dialog from
        // mContext.
        this.mContext = context;
        mReady = true;
        // Posted before the recorder is prepared, so the loading dialog is queued ahead of the
        // MSG_AUDIO_PREPARED that wellPrepared posts.
        mhandler.sendEmptyMessage(MSG_AUDIO_INIT);// 第一步发生消息，第二步是在wellPrepared中
        mAudioManager.prepareAudio();
        this.callBack = callBack;
    }

    /**
     * 设置异常监听
     */
    public void setAudioErrorListener(CTChatAudioManager.OnAudioErrorListener audioErrorListener) {
        mAudioManager.setAudioErrorListener(audioErrorListener);
    }

    public void recordingDialog(Context context) {
        this.mContext = context;

        // Does nothing while the loading view is still up, so the recording view never replaces it
        // early.
        if (isRecording) {
            mhandler.sendEmptyMessage(STATE_IS_RECORDING);
        }
    }

    public void wantToCancelRecordDialog(Context context) {
        this.mContext = context;
        mhandler.sendEmptyMessage(STATE_WANT_TO_CANCEL);
    }

    public void cancelRecord(Context context) {
        this.mContext = context;
        mhandler.sendEmptyMessage(STATE_TO_CANCEL);
    }

    public void finishRecord(Context context) {
        this.mContext = context;
        // Under minTime (1 s), or before the recorder is prepared, the recording is cancelled and
        // nothing is delivered to the callback; a running recording finishes normally, and after
        // an auto-finish nothing more is sent.
        if (isRecording && mTime < minTime) {
            // Cleared here, not only in the handler, so the level thread stops at once and cannot
            // post a finish or countdown before STATE_RECORD_TOO_SHORT is handled.
            isRecording = false;
            mhandler.sendEmptyMessage(STATE_RECORD_TOO_SHORT);
            mAudioManager.cancel();
            reset();
            mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
        } else if (isRecording) {
            mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
        } else if (mReady) {
            mhandler.sendEmptyMessage(STATE_TO_CANCEL);
        }

    }

    /**
     * Leaves mDialog and callBack alone. The dialog is handled by dimissDialog, and callBack is
     * replaced by the next prepareAudio.
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        isCountDown = false;
        mTime = 0;
    }

    // ui界面---------Start
    public void showRecordingDialogInit() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        initDialog();

        mVoice.setVisibility(View.GONE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mLable.setText(SharkI18NManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_loading));
        mLable.setBackground(null);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showRecordingDialog() {

        // dimissDialog nulls mDialog, so a session whose dialog was dismissed gets a fresh one
        // here.
        if (mDialog == null) {
            initDialog();
        }
        mVoice.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.VISIBLE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mIcon.setImageResource(R.mipmap.dorlevio_icon_recorder);
        mLable.setText(SharkI18NManager.getInstance().getI18NString(mContext, R.string.key_dorlevio_audio_record_cancel));
        mLable.setBackground(null);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    private void initDialog() {
        // Each call replaces the Dialog and all view fields. The other UI methods assume these
        // fields belong to the current mDialog.
        mDialog = new Dialog(mContext, R.style.DorleVioRecordDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_dialog_record, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) mDialog.findViewById(R.id.dialog_icon);
        mVoice = (ImageView) mDialog.findViewById(R.id.dialog_voice);

        mCountdownText = (TextView) mDialog.findViewById(R.id.countdown_dialogtext);
        mLable = (TextView) mDialog.findViewById(R.id.recorder_dialogtext);
        progressBar = mDialog.findViewById(R.id.chat_progressBar);
    }

    public void recording() {
        // The view fields are only touched while a dialog is showing, so late messages after a
        // dismiss have no effect on the UI.
        if (mDialog != null && mDialog.isShowing()) {
            mCountdownText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.dorlevio_icon_recorder);
            mLable.setText(R.string.key_dorlevio_audio_record_cancel);
            mLable.setBackground(null);
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.dorlevio_icon_record_cancel);
            mLable.setText(R.string.key_dorlevio_audio_record_cancel2);
            mLable.setBackgroundResource(R.drawable.dorlevio_shape_cancle_send);
        }
    }

    /**
     * 录音时间太短
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.dorlevio_icon_record_to_short);
            mLable.setText(R.string.key_dorlevio_audio_record_short);
            mLable.setBackground(null);
        }
    }

    public void countDownDialog() {
        // Example: entered at mTime ≈ 50. The guard starts the text at 10 only once, so repeated
        // MSG_COUNT_DOWN or STATE_IS_RECORDING calls do not start a second ticker.
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            if (!isCountDown) {
                isCountDown = true;
                updateCountDownText(10);
            }

            mLable.setText(R.string.key_dorlevio_audio_record_countdown);
            mLable.setBackground(null);
        }
    }

    public void dimissDialog() {
        // Nulling the field is what makes showRecordingDialog build a new dialog next time.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Update voice level.
     * 根据声音大小切换图片
     *
     * @param level the level
     */
    public void updateVoiceLevel(int level) {
        L.d("audio updateVoiceLevel---" + level);
        // Level values outside 1–7, including 0 or negative, fall to the default image.
        if (mDialog != null && mDialog.isShowing()) {
            switch (level) {
                case 1:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v1);
                    break;
                case 2:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v2);
                    break;
                case 3:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v3);
                    break;
                case 4:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v4);
                    break;
                case 5:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v5);
                    break;
                case 6:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v6);
                    break;
                case 7:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v7);
                    break;
                default:
                    mVoice.setImageResource(R.mipmap.dorlevio_icon_record_v1);
                    break;
            }
        }
    }

    /**
     * Update count down text.
     * 倒计时
     *
     * @param countDown the count down duration
     */
    private void updateCountDownText(final int countDown) {
        L.d("audio countDown--11-" + countDown);
        // Re-posts itself on the view every second with one less. Starting at 10 it shows 10, 9, …
        // 1 and stops without ever showing 0.
        if (countDown > 0) {
            if (mCountdownText != null) {
                mCountdownText.setText(countDown + "");
                mCountdownText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.d("audio countDown--22-" + countDown);
                        updateCountDownText(countDown - 1);
                    }
                }, 1000);
            }
        }
    }
}
