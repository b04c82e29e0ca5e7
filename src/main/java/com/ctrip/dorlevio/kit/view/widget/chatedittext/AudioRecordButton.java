/*
 * Turns the button into a press-and-hold voice recorder. A long click asks for the record
 * permission, then starts recording through the shared AudioRecordManager, and the touch events
 * that follow decide how the recording ends. While the finger is held, moving outside the button
 * switches it to the want-to-cancel state, and moving back switches it to recording again. On
 * release or cancel, the recording is aborted in the want-to-cancel state and ended otherwise, and
 * then reset returns the button to normal. A screen-off broadcast ends a recording and a manager
 * error aborts one; both also unregister the screen receiver, which startRecord registers for each
 * recording.
 */
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.app.Activity;
import android.common.lib.logcat.L;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.AudioMessagePlayer;
import com.ctrip.dorlevio.kit.manager.AudioRecorder;
import com.ctrip.implus.kit.manager.AudioRecordManager;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.lib.utils.PermissionRequestCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.voice.DownloadProgressListener2;

public class AudioRecordButton extends AppCompatButton implements AudioRecorder.AudioErrorListener {

    /**
     * Passed to the PatchProxy.proxy checks at the top of the methods here; when a check reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mCurrentState starts at NORMAL, changes only through changeState, and is read on release to
     * choose between abort and end.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_WANT_TO_CANCEL = 4;
    private int mCurrentState = STATE_NORMAL;

    /**
     * Vertical slack beyond the top and bottom edges before a drag counts as cancel; there is none
     * horizontally. With height 100, y = -40 or 140 keeps recording, while y = -51 or 151 cancels.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    /**
     * Set by startRecord and cleared by reset. Unless it is true, moves are ignored and up/cancel
     * only reset and pass to the superclass, so a touch that never started recording cannot end
     * one.
     */
    private boolean isOnLongClick;

    private Context mContext;
    /**
     * Read when a recording starts and handed to startRecording, so it must be set before the long
     * click to reach the manager.
     */
    private DownloadProgressListener2 mListener;
    private ScreenBroadcastReceiver mScreenReceiver;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenReceiver = null;
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
        // The long click is the only path into startRecord. The context is cast to Activity for
        // the permission request, so this view must be built with an Activity context.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3393, new Class[]{View.class});
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                PermissionRequestCode.afterRecordPermission((Activity) mContext, new PermissionRequestCode.AfterPermission() {
                    @Override
                    public void afterPermission() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3394, new Class[0]).isSupported) {
                            return;
                        }

                        startRecord();
                    }
                });


                return false;
            }
        });

        // Makes this button the manager's error listener; onError is the callback, and
        // onDetachedFromWindow clears the registration.
        AudioRecordManager.getInstance(mContext).setAudioErrorListener(this);
    }

    private void changeState(int s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3387, new Class[]{int.class}).isSupported) {
            return;
        }

        // A state is applied only when it differs from the current one, so a stream of ACTION_MOVE
        // events on the same side of the edge doesn't repeat resumeRecord or requestCancel.
        // Entering RECORDING calls resumeRecord, both at the first start and when dragging back
        // in.
        if (mCurrentState != s) {
            mCurrentState = s;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.dorlevio_record_button_normal);
                    setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_audio_recording));
                    L.d("chat_record", "state : " + mCurrentState + " text : " + getText(), new Object[0]);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.dorlevio_record_button_recording);
                    setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_audio_record_end));
                    AudioRecordManager.getInstance(mContext).resumeRecord(mContext);
                    L.d("chat_record", "state : " + mCurrentState + " text : " + getText(), new Object[0]);
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.dorlevio_record_button_recording);
                    setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_audio_recording));
                    AudioRecordManager.getInstance(mContext).requestCancel(mContext);
                    L.d("chat_record", "state : " + mCurrentState + " text : " + getText(), new Object[0]);
                    break;
            }
        }
    }

    public void setAudioFinishRecorderListener(DownloadProgressListener2 l) {
        mListener = l;
    }

    /**
     * Of the three actions listened for, only ACTION_SCREEN_OFF does anything in the receiver.
     */
    private void registerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3390, new Class[0]).isSupported) {
            return;
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_SCREEN_ON);
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        intent.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, intent);
    }

    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389, new Class[0]).isSupported) {
            return;
        }

        // unregisterReceiver throws for a receiver that isn't registered; catching it lets every
        // end path call this without checking.
        try {
            mContext.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            L.e("error at unregisterListener AudioRecordButton", e.getMessage(), new Object[0]);
        }
    }

    private void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3383, new Class[0]).isSupported) {
            return;
        }

        // Order matters: mark the press as active, stop any playing audio message, start recording
        // with the current listener, watch the screen, then enter RECORDING, which also calls
        // resumeRecord.
        isOnLongClick = true;
        AudioMessagePlayer.getInstance().stopAudio(mContext.getApplicationContext());
        AudioRecordManager.getInstance(mContext).startRecording(mContext, mListener);
        registerListener();
        changeState(STATE_RECORDING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3384, new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Whatever the branch, the event still reaches super.onTouchEvent, so normal press and
        // long-click detection keep working.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isOnLongClick) {
                    // Example with width 200 and height 100: a finger at (250, 50) has x > width
                    // and switches to WANT_TO_CANCEL; back at (100, 50) it switches to RECORDING.
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            // A cancel from the system, such as a parent taking over the gesture, is handled
            // exactly like a release.
            case MotionEvent.ACTION_CANCEL: {
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    AudioRecordManager.getInstance(mContext).abortRecord(getContext());
                    unregisterListener();
                } else {
                    AudioRecordManager.getInstance(mContext).onRecordEnd(getContext());
                    unregisterListener();
                }
                reset();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                L.d("audio ACTION_UP:" + mCurrentState);
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    AudioRecordManager.getInstance(mContext).abortRecord(getContext());
                    unregisterListener();
                } else {
                    AudioRecordManager.getInstance(mContext).onRecordEnd(getContext());
                    unregisterListener();
                }
                reset();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * x and y are relative to the view, so negative values mean left of or above it.
     */
    private boolean wantToCancel(int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 3386, new Class[]{int.class, int.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    /**
     * reset doesn't stop recording or unregister the receiver; callers do both before calling it.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3385, new Class[0]).isSupported) {
            return;
        }

        isOnLongClick = false;
        changeState(STATE_NORMAL);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3391, new Class[0]).isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        // The manager is a shared instance, so a detached button is removed from its error
        // callbacks.
        AudioRecordManager.getInstance(mContext).setAudioErrorListener(null);
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3388, new Class[0]).isSupported) {
            return;
        }

        // Recorder errors abort the recording, stop watching the screen and return the button to
        // NORMAL.
        if (getContext() != null) {
            AudioRecordManager.getInstance(mContext).abortRecord(getContext());
            unregisterListener();
            reset();
        }
    }

    /**
     * An inner class, so it can call the button's unregisterListener and reset; its private
     * constructor leaves this button as the only creator.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3395, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }

            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off ends the recording with onRecordEnd rather than aborting it, even in
                // the want-to-cancel state, and then unregisters and resets as a release would.
                AudioRecordManager.getInstance(context).onRecordEnd(context);
                unregisterListener();
                reset();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {

            }
        }

    }
}
