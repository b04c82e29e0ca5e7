/*
 * Binds a chat message that carries a voice clip and an optional transcript, and runs its play,
 * pause and seek controls. setData reads url, duration, size and transcript from the "ext" object
 * of the message's JSON content. It sizes the bubble from the transcript width, restores the
 * playback state kept as a string in the message's extend field, and installs an
 * AudioPlaybackControlListener. Player callbacks and clicks send codes to PlaybackHandler, which
 * updates pastTime, the extend state and the views. A PlaybackTimerThread posts one-second ticks
 * for as long as the extend state stays SPEECH_STATUS_PLAYING.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.AudioManager2;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.lib.manager.DorleVioPlayerManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.voice.AudioController;
import app.chat.voice.AudioPlaybackControlListener;

/**
 * Also listens to its own seek bar, but only acts when a drag ends.
 */
public class BulletMessageHolder extends BaseMessageHolder<CustomMessage> implements SeekBar.OnSeekBarChangeListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method returns at once when the
     * proxy result reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seconds added to pastTime per timer tick, matching the timer thread's one-second sleep.
     */
    private final int PLAY_INTERVAL = 1;

    private CustomMessage messageContent;
    private Message message;

    private PlaybackHandler handler;
    private ProgressBar speechLoadingView;
    private TextView timeText;
    private TextView translateText;
    private ImageView playImage;
    private SeekBar speechBar;

    /**
     * These values are stored as strings in message.getExtend() and form the per-message playback
     * state read by setData, onClick, the handler and the timer thread.
     */
    private final int SPEECH_STATUS_DEFAULT = 38;
    private final int SPEECH_STATUS_PLAYING = 39;
    private final int SPEECH_STATUS_PAUSE = 40;
    private final int SPEECH_STATUS_END = 41;

    /**
     * msg.what codes understood by PlaybackHandler.
     */
    private final int HANDLER_SPEECH_DEFAULT = 22;
    private final int HANDLER_SPEECH_PLAYING = 23;
    private final int HANDLER_SPEECH_PAUSE = 24;
    private final int HANDLER_SPEECH_END = 25;

    /**
     * Pixel widths converted from dp in the constructor; gapWidth is the bubble width outside the
     * seek bar, since setProgressBarDisplay sets the bubble width to the bar width plus gapWidth.
     */
    private int minContent;
    private int maxContent;
    private int gapWidth;

    /**
     * Compared with the measured transcript width in pixels; when the text is wider than this, the
     * bubble takes maxContent.
     */
    private final int TEXT_MAX_WIDTH = 474;

    private View speechView;

    //记录播放器状态
    private MessagePlayStatus lastPlayStatus;

    /**
     * Duration and pastTime are whole seconds: the seek bar max is duration, and seeks multiply by
     * 1000 for the player.
     */
    private int duration = 0;
    private String speechUrl = "";
    private long speechSize = 0;
    private String speechContent = "";
    private float curTextWidth = 0;
    /**
     * Elapsed seconds shown by timeText and the seek bar; written by the playback callbacks, the
     * handler's ticks, seek drags and resetAudioStatus.
     */
    private int pastTime = 0;
    private JSONObject contentJson = null;
    private JSONObject extJson = null;

    private AudioController audioController;

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_bullet_right : R.layout.dorlevio_recycle_item_chat_bullet_left;
    }

    /**
     * Views are looked up once here, while the listener, handler and click wiring are replaced on
     * every setData.
     */
    public BulletMessageHolder(Context context, boolean right) {
        super(context, right);
        speechView = itemView.findViewById(R.id.content);
        translateText = itemView.findViewById(R.id.chat_bullet_msg_content);
        playImage = itemView.findViewById(R.id.iv_play);
        speechBar = itemView.findViewById(R.id.seekbar_bullet);
        // The seek thumb is decoded and scaled to 12 by 12 dp by getNewDrawable.
        speechBar.setThumb(getNewDrawable(R.drawable.dorlevio_chat_bg_bullet_seek_dot_new,
                12, 12));

        timeText = itemView.findViewById(R.id.chat_bullet_msg_time);
        minContent = DensityUtils.dp2px(itemView.getContext(), 115);
        maxContent = DensityUtils.dp2px(itemView.getContext(), 253);
        gapWidth = DensityUtils.dp2px(itemView.getContext(), 87);

    }

    /**
     * The steps run in order: parse the clip fields, build the callback, restore the playback
     * state, size the bubble, then set the controls to match the restored state.
     */
    @Override
    public void setData(Message data, CustomMessage contentData, Conversation conversation, List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{data, contentData, conversation, groupMembers}, this, changeQuickRedirect, false, 609, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The base class binds first, then this holder keeps both the message and its custom
        // content for the callbacks and clicks.
        super.setData(data, contentData, conversation, groupMembers);
        messageContent = contentData;
        message = data;
        speechView.setOnLongClickListener(onPopWindowLongClickListener);
        speechView.setOnClickListener(this);
        speechBar.setOnSeekBarChangeListener(this);
        // A new handler is made on each bind and passed to startTimeThread, so this bind's timer
        // ticks reach it.
        handler = new PlaybackHandler();
        // The content must be a JSON object with an "ext" object, for example
        // {"ext":{"duration":8,"content":"hi"}}, which gives duration 8 and transcript "hi"; if
        // parsing fails, the exception is printed and binding goes on.
        try {
            contentJson = new JSONObject(messageContent.getContent());
            extJson = contentJson.getJSONObject("ext");
            speechUrl = extJson.optString("url");
            duration = extJson.optInt("duration", 0);
            speechSize = extJson.optLong("size");
            speechContent = extJson.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the message of this bind; the message field changes if the holder is bound again,
        // so the stop and finish callbacks update views only while message == boundMessage, but
        // always update boundMessage's play status.
        final Message boundMessage = data;
        audioPlayCallback = new AudioPlaybackControlListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAudioStarted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0]).isSupported) {
                    return;
                }
                message.setPlayStatus(MessagePlayStatus.PLAYING);
                pastTime = 0;
                message.setExtend(String.valueOf(SPEECH_STATUS_PLAYING));
                // View changes go through ThreadUtils.runOnUiThread, while the state fields are
                // set directly on the calling thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 638, new Class[0]).isSupported) {
                            return;
                        }
                        playImage.setImageResource(R.drawable.dorlevio_ic_pause);
                        setProgressBarDisplay(true);
                        speechBar.setProgress(0);
                        timeText.setText(getPrefixTime(pastTime));
                    }
                });
                startTimeThread(handler, pastTime, duration);
                // Uses the controller from setAudioController, which is null if that was never
                // called.
                ChatMessageManager.getInstance().setContentChecked(audioController, messageContent, true);
            }

            @Override
            public void onAudioStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0]).isSupported) {
                    return;
                }
                if (message == boundMessage) {
                    handler.sendEmptyMessage(HANDLER_SPEECH_END);
                }
                if (boundMessage.getPlayStatus() == MessagePlayStatus.PLAYING) {
                    boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                    ChatMessageManager.getInstance().updateMessagePlayStatus(boundMessage);
                }
            }

            @Override
            public void onAudioFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0]).isSupported) {
                    return;
                }
                if (message == boundMessage) {
                    handler.sendEmptyMessage(HANDLER_SPEECH_END);
                }
                //播放完成，传播放结束消息至view
                boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                ChatMessageManager.getInstance().updateMessagePlayStatus(boundMessage);
            }

            @Override
            public void onAudioPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 633, new Class[0]).isSupported) {
                    return;
                }
                handler.sendEmptyMessage(HANDLER_SPEECH_PAUSE);
            }

            @Override
            public void onAudioResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0]).isSupported) {
                    return;
                }
                handler.sendEmptyMessage(HANDLER_SPEECH_PLAYING);
            }

            @Override
            public void onDownloadStarted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636, new Class[0]).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onDownloadComplete(final boolean success, final String path) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), path}, this, changeQuickRedirect, false, 637, new Class[]{Boolean.TYPE, String.class}).isSupported) {
                    return;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0]).isSupported) {
                            return;
                        }
                        if (success && !TextUtils.isEmpty(path)) {
                            putSpeechPath(messageContent, path);
                            ChatMessageManager.getInstance().updateMessage(message);
                        }
                    }
                });
            }
        };

        // Restores the state when this message was marked PLAYING and the shared player is
        // playing, or was marked PAUSE. pastTime is read from the player's current position; for
        // example, with duration 10, a position of 4 gives pastTime 4 and re-attaches the
        // callback, while a position of 10 resets to DEFAULT.
        if ((StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING)) && DorleVioPlayerManager.getInstance(speechView.getContext().getApplicationContext()).isPlaying())
                || StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PAUSE))) {
            pastTime = DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).getCurrentPositionSeconds();
            if (pastTime < duration) {
                AudioManager2.getInstance().listenAudioPlayback(mContext.getApplicationContext(), getCachePath(), audioPlayCallback);
            } else {
                pastTime = 0;
                message.setExtend(String.valueOf(SPEECH_STATUS_DEFAULT));
            }
        } else {
            pastTime = 0;
            message.setExtend(String.valueOf(SPEECH_STATUS_DEFAULT));
        }
        lastPlayStatus = message.getPlayStatus();
        // Sizes the bubble. With no transcript, only the controls' width gapWidth is used.
        // Otherwise the text is measured at 14 dp plus 2 dp and the bubble takes one of three
        // widths: maxContent above TEXT_MAX_WIDTH, 2*minContent-gapWidth when the text plus
        // padding is under minContent, or else the text plus padding.
        if (TextUtils.isEmpty(speechContent)) {
            translateText.setText("");
            translateText.setVisibility(View.GONE);
            speechView.getLayoutParams().width = gapWidth;
            curTextWidth = 0;
        } else {
            curTextWidth = measureTextWidth(speechContent, DensityUtils.dp2px(speechView.getContext().getApplicationContext(), 14)) + DensityUtils.dp2px(speechView.getContext().getApplicationContext(), 2.0f);
            ViewGroup.LayoutParams layoutParams = speechView.getLayoutParams();
            if (curTextWidth > TEXT_MAX_WIDTH) {
                layoutParams.width = maxContent;
            } else if (((int) curTextWidth + speechView.getPaddingLeft() + speechView.getPaddingRight() - gapWidth) < (minContent - gapWidth)) {
                layoutParams.width = minContent * 2 - gapWidth;
            } else {
                layoutParams.width = (int) curTextWidth + speechView.getPaddingLeft() + speechView.getPaddingRight();
            }
            translateText.setText(speechContent);
            translateText.setVisibility(View.VISIBLE);
        }
        // Progress is counted in seconds, so the bar's maximum is the clip's duration.
        speechBar.setMax(duration);
        // When the state is already PLAYING, the PLAYING code with no obj takes the handler's
        // third branch, which restarts the timer from pastTime only if no timer is alive.
        if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING))) {
            setProgressBarDisplay(true);
            handler.sendEmptyMessage(HANDLER_SPEECH_PLAYING);
            timeText.setText(getPrefixTime(pastTime));
            speechBar.setProgress(pastTime);
        } else if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PAUSE))) {
            setProgressBarDisplay(true);
            // The PAUSE code interrupts any running timer and shows the play icon.
            handler.sendEmptyMessage(HANDLER_SPEECH_PAUSE);
            timeText.setText(getPrefixTime(pastTime));
            speechBar.setProgress(pastTime);
        } else {
            // In the idle state the bar is hidden and the time label shows the full duration.
            playImage.setImageResource(R.drawable.dorlevio_ic_play);
            speechBar.setVisibility(View.GONE);
            speechBar.setProgress(0);
            timeText.setText(getPrefixTime(duration));
        }
    }

    /**
     * Decodes the resource and scales it with filtering to width and height, given in dp and
     * converted to pixels.
     */
    public BitmapDrawable getNewDrawable(int resId, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 623, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
        if (result.isSupported) {
            return (BitmapDrawable) result.result;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);

        Bitmap bitmap1 =  Bitmap.createScaledBitmap(bitmap, DensityUtils.dp2px(mContext, width), DensityUtils.dp2px(mContext, height), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap1);
        return bitmapDrawable;
    }

    /**
     * Moves playback to the dragged second: the player seeks to progress times 1000, for example 5
     * to 5000. The old timer is interrupted and a new one counts from there. If the state is not
     * PLAYING, the new timer's loop ends at once.
     */
    private void onDragSeekBar(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 613, new Class[]{SeekBar.class}).isSupported) {
            return;
        }
        pastTime = seekBar.getProgress();
        DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).seekTo(pastTime * 1000);
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
        startTimeThread(handler, pastTime, duration);
        timeText.setText(getPrefixTime(pastTime));
    }

    /**
     * Only the end of a drag seeks, so one drag makes a single seekTo.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 612, new Class[]{SeekBar.class}).isSupported) {
            return;
        }
        onDragSeekBar(seekBar);
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that called
     * setData, and its messages are handled one at a time there.
     */
    public class PlaybackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        PlaybackHandler() {
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 640, new Class[]{android.os.Message.class}).isSupported) {
                return;
            }
            switch (msg.what) {
                case HANDLER_SPEECH_PLAYING:
                    // A PLAYING message takes one of three paths. If the state isn't PLAYING yet,
                    // it marks it and starts the timer (resume). A tick from the current timer
                    // counts one second. A message from no timer restarts it from pastTime when
                    // none runs; a stale tick of an earlier timer is dropped.
                    if (!StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING))) {
                        message.setExtend(String.valueOf(SPEECH_STATUS_PLAYING));
                        playImage.setImageResource(R.drawable.dorlevio_ic_pause);
                        startTimeThread(handler, pastTime, duration);
                    } else if (timeThread != null && msg.obj == timeThread) {
                        pastTime += PLAY_INTERVAL;
                        // Ticks past duration are counted but not shown; with duration 3, pastTime
                        // 4 leaves the label and bar at 3.
                        if (pastTime <= duration) {
                            timeText.setText(getPrefixTime(pastTime));
                            speechBar.setProgress(pastTime);
                        }
                    } else if (msg.obj == null && (timeThread == null || !timeThread.isAlive())) {
                        playImage.setImageResource(R.drawable.dorlevio_ic_pause);
                        startTimeThread(handler, pastTime, duration);
                    }
                    break;
                // Interrupting the timer ends its sleep with an exception, which stops it; the
                // PAUSE state also keeps any tick already in flight from restarting the timer.
                case HANDLER_SPEECH_PAUSE:
                    if (timeThread != null && timeThread.isAlive()) {
                        timeThread.interrupt();
                    }
                    message.setExtend(String.valueOf(SPEECH_STATUS_PAUSE));
                    playImage.setImageResource(R.drawable.dorlevio_ic_play);
                    break;
                // Both the playback callbacks and the timer can send END; only the first one
                // resets the UI, and the later ones find the END state and do nothing.
                case HANDLER_SPEECH_END:
                    if (!StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_END))) {
                        message.setExtend(String.valueOf(SPEECH_STATUS_END));
                        resetAudioStatus();
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Counts seconds from currentTime up to totalTime, checking the outer message's extend state
     * on each pass, and posts a PLAYING tick with itself as obj after each second.
     */
    public class PlaybackTimerThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int currentTime;
        public Handler uiHandler;
        public int totalTime;

        PlaybackTimerThread() {
            this.currentTime = 0;
            this.totalTime = 0;
        }

        /**
         * Must be called before start, because run reads these fields.
         */
        public void setup(Handler handler, int position, int total) {
            this.uiHandler = handler;
            this.currentTime = position;
            this.totalTime = total;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641, new Class[0]).isSupported) {
                return;
            }
            try {
                while (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING)) && this.uiHandler != null) {
                    // For example, with total 8: at current 6 it sleeps a second and ticks; at 7
                    // it takes the one-second branch, sends the last tick and returns; a timer
                    // started at 8 sends END at once. Both end paths disable the seek bar, and
                    // resetAudioStatus enables it again.
                    int timeLeft = this.totalTime - this.currentTime;
                    if (timeLeft <= 0) {
                        setSeekBarClickable(false);
                        this.uiHandler.sendEmptyMessage(HANDLER_SPEECH_END);
                        return;
                    } else if (timeLeft <= 1) {
                        // Since timeLeft is a whole number above 0 here, it is exactly 1, so the
                        // sleep lasts one second.
                        Thread.sleep(timeLeft * 1000);
                        if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING))) {
                            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(HANDLER_SPEECH_PLAYING, this));
                            setSeekBarClickable(false);
                        }
                        return;
                    } else {
                        Thread.sleep(1000L);
                        this.currentTime++;
                        // The state is checked again after the sleep, so no tick is sent once a
                        // pause or reset has happened.
                        if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING))) {
                            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(HANDLER_SPEECH_PLAYING, this));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The most recent timer; it is replaced by startTimeThread and compared with msg.obj in the
     * handler.
     */
    private PlaybackTimerThread timeThread;

    /**
     * Returns the local file written by putSpeechPath, or "" if none has been stored.
     */
    private String getCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 616, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSpeechPath(messageContent);
    }

    /**
     * Formats seconds with a fixed minute of 0 and a two-digit second: 5 gives "0:05", 42 gives
     * "0:42".
     */
    private String getPrefixTime(int time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 621, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        return "0:" + (time > 9 ? Integer.valueOf(time) : "0" + time);
    }

    /**
     * Reads ext.localFilePath from the content JSON, falling back to "" when the key is absent or
     * the content fails to parse as JSON.
     */
    private String getSpeechPath(CustomMessage msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 618, new Class[]{CustomMessage.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = "";
        try {
            path = (new JSONObject(msg.getContent())).optJSONObject("ext").optString("localFilePath", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Built in setData and handed to AudioManager2 when playback starts or is re-attached.
     */
    private AudioPlaybackControlListener audioPlayCallback;

    /**
     * The extend state picks the action. DEFAULT or empty stops any other playback and starts this
     * clip from its cached path. PLAYING pauses the player, and the callback then posts PAUSE.
     * PAUSE resumes the player. Any other state, such as END, stops the player. The base click
     * runs in every case.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 614, new Class[]{View.class}).isSupported) {
            return;
        }
        if (view.getId() == R.id.content) {
            if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_DEFAULT)) || TextUtils.isEmpty(message.getExtend())) {
                if (DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).isPlaying()) {
                    AudioManager2.getInstance().stopAudioPlayback(mContext.getApplicationContext());
                }
                AudioManager2.getInstance().playAudioMessage(mContext.getApplicationContext(), message, getCachePath(), true, audioPlayCallback);
            } else if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PLAYING))) {
                DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).pause();
            } else if (StringUtils.isEquals(message.getExtend(), String.valueOf(SPEECH_STATUS_PAUSE))) {
                DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).resume();
                // Realigns the player with the bar after resuming, converting the bar's seconds to
                // milliseconds.
                DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).seekTo(speechBar.getProgress() * 1000);
            } else {
                DorleVioPlayerManager.getInstance(mContext.getApplicationContext()).stop();
            }
            super.onClick(view);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Read only by onAudioStarted when it marks the content as checked.
     */
    public void setAudioController(AudioController audioController) {
        this.audioController = audioController;
    }

    /**
     * Rewrites the content JSON with ext.localFilePath set and stores it back on the message;
     * parse failures are printed and leave the content unchanged.
     */
    private void putSpeechPath(CustomMessage msg, String path) {
        if (PatchProxy.proxy(new Object[]{msg, path}, this, changeQuickRedirect, false, 617, new Class[]{CustomMessage.class, String.class}).isSupported) {
            return;
        }
        try {
            JSONObject jsonContent = new JSONObject(msg.getContent());
            jsonContent.optJSONObject("ext").put("localFilePath", path);
            msg.setContent(jsonContent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for empty text or a size that is not positive; otherwise it measures with a new
     * Paint at that pixel text size and the default typeface.
     */
    private float measureTextWidth(String content, int fontWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(fontWidth)}, this, changeQuickRedirect, false, 622, new Class[]{String.class, Integer.TYPE});
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (TextUtils.isEmpty(content) || fontWidth <= 0) {
            return 0.0f;
        }
        Paint p = new Paint();
        p.setTextSize(fontWidth);
        float width = p.measureText(content);
        return width;
    }

    /**
     * The four flags are always switched together, so the bar is either fully interactive or fully
     * inert.
     */
    private void setSeekBarClickable(boolean isClickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 620, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (isClickable) {
            speechBar.setClickable(true);
            speechBar.setEnabled(true);
            speechBar.setSelected(true);
            speechBar.setFocusable(true);
        } else {
            speechBar.setClickable(false);
            speechBar.setEnabled(false);
            speechBar.setSelected(false);
            speechBar.setFocusable(false);
        }
    }

    /**
     * Returns the row to the idle DEFAULT state: play icon, zero progress, full duration shown,
     * timer interrupted, bar hidden, and seek enabled again after the timer's end paths disabled
     * it.
     */
    private void resetAudioStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0]).isSupported) {
            return;
        }
        setSeekBarClickable(true);
        message.setExtend(String.valueOf(SPEECH_STATUS_DEFAULT));
        playImage.setImageResource(R.drawable.dorlevio_ic_play);
        pastTime = 0;
        speechBar.setProgress(0);
        timeText.setText(getPrefixTime(duration));
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
        setProgressBarDisplay(false);
    }

    /**
     * Does not stop an earlier timer; callers that need it stopped interrupt it first, and ticks
     * from a replaced timer fail the handler's msg.obj == timeThread check.
     */
    private void startTimeThread(Handler handler, int startTime, int totalTime) {
        if (PatchProxy.proxy(new Object[]{handler, new Integer(startTime), new Integer(totalTime)}, this, changeQuickRedirect, false, 610, new Class[]{Handler.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        timeThread = new PlaybackTimerThread();
        timeThread.setup(handler, startTime, totalTime);
        timeThread.start();
    }

    /**
     * With no transcript, the bar gets 30 dp per second of duration, clamped to
     * minContent-gapWidth..maxContent-gapWidth, and the bubble becomes bar plus gapWidth. For
     * example, with 30 dp as 60 pixels and duration 3, the bar is 180. With a transcript, the bar
     * follows setData's three width cases less gapWidth. Hiding returns a bubble with no
     * transcript to gapWidth.
     */
    private void setProgressBarDisplay(boolean isDisplay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDisplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 611, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        if (isDisplay) {
            if (TextUtils.isEmpty(speechContent)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) speechBar.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(itemView.getContext(), 30) * duration;
                if (layoutParams.width < minContent - gapWidth) {
                    layoutParams.width = minContent - gapWidth;
                }
                if (layoutParams.width > maxContent - gapWidth) {
                    layoutParams.width = maxContent - gapWidth;
                }
                speechView.getLayoutParams().width = layoutParams.width + gapWidth;
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) speechBar.getLayoutParams();
                if (curTextWidth > TEXT_MAX_WIDTH) {
                    layoutParams.width = maxContent - gapWidth;
                } else if (((int) curTextWidth + speechView.getPaddingLeft() + speechView.getPaddingRight() - gapWidth) < (minContent - gapWidth)) {
                    layoutParams.width = minContent - gapWidth;
                } else {
                    layoutParams.width = (int) curTextWidth + speechView.getPaddingLeft() + speechView.getPaddingRight() - gapWidth;
                }
            }
            speechBar.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(speechContent)) {
                speechView.getLayoutParams().width = gapWidth;
            }
            speechBar.setVisibility(View.GONE);
        }
    }

    /**
     * This message type offers no long-press pop actions, so the list is empty.
     */
    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 615, new Class[0]);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ChatMessageManager.PopActions> list = Arrays.asList();
        return list;
    }

}
