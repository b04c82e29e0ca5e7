/*
 * Binds one voice message to a chat row: it shows the duration, sizes the bubble by that duration,
 * shows an unread dot, and starts or stops playback through AudioMessagePlayer when the bubble is
 * tapped. Each call to setData builds a new playback listener that captures the bound message.
 * That listener updates the message's play status, the checked flag held by ChatMessageManager and
 * the play animation, posting view changes to the UI thread. The checked flag is read and written
 * with audioController, so that controller is whichever one setAudioController supplied before
 * binding or tapping.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.AudioMessageFinishedEvent;
import com.ctrip.dorlevio.kit.manager.AudioMessagePlayer;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus;
import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.util.Arrays;
import java.util.List;

import app.chat.voice.AudioController;
import app.chat.voice.AudioPlaybackListener;

public class AudioMessageHolder extends BaseMessageHolder {
    private TextView tvTime;
    private ImageView tvImage;
    private ProgressBar pbLoading;
    private View contentView;
    private View readStatus;
    /**
     * Bubble width limits in pixels, converted once in the constructor from 210dp and 60dp;
     * setData clamps the computed width between them.
     */
    private int maxContent;
    private int minContent;
    /**
     * The most recently bound content and message, read by onClick and getCachePath; both stay
     * null until setData runs.
     */
    private AudioMessage messageContent;
    private Message message;
    private Context context;

    /**
     * Replaced on every setData, so a tap always passes the listener for the current message to
     * the player.
     */
    private AudioPlaybackListener audioPlayCallback;
    private AudioController audioController;
    private MessagePlayStatus lastPlayStatus;

    public AudioMessageHolder(Context context, boolean right) {
        super(context, right);
        this.context = context;
        tvTime = FindViewUtils.findView(itemView, R.id.recorder_time);
        tvImage = FindViewUtils.findView(itemView, R.id.id_recorder_anim);
        pbLoading = FindViewUtils.findView(itemView, R.id.loading_status);
        contentView = itemView.findViewById(R.id.recorder_length);
        readStatus = itemView.findViewById(R.id.read_status);

        // The bubble, not the whole row, takes taps and long presses; taps on other views fall
        // through to the base onClick.
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(onPopWindowLongClickListener);
        minContent = DensityUtils.dp2px(itemView.getContext(), 60);
        maxContent = DensityUtils.dp2px(itemView.getContext(), 210);
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        // The preference defaults to true when unset; true offers the EARPIECE action and false
        // offers SPEAKER, so the popup always holds exactly one action.
        boolean earpiece = SharedPreferencesUtils.get(context, "play_speaker", true);
        if (earpiece) {
            return Arrays.asList(new ChatMessageManager.PopActions[] {ChatMessageManager.PopActions.EARPIECE});
        } else {
            return Arrays.asList(new ChatMessageManager.PopActions[] {ChatMessageManager.PopActions.SPEAKER});
        }
    }

    @Override
    public void onClick(View view) {
        if (view == contentView) {
            if (readStatus != null) {
                // The unread dot is hidden on any tap, even when there is nothing to play.
                readStatus.setVisibility(View.GONE);
            }

            // With neither a remote URL nor a local path there is nothing to fetch or play, so the
            // tap ends here.
            if (TextUtils.isEmpty(messageContent.getUrl()) && TextUtils.isEmpty(messageContent.getPath())) {
                return;
            }
            // A checked message counts as the one playing, so the tap works as a toggle: stop it
            // and clear the flag. Otherwise, play it; the flag is set later, in onAudioStarted.
            if (ChatMessageManager.getInstance().isContentChecked(audioController, messageContent)) {
                AudioMessagePlayer.getInstance().stopAudio(itemView.getContext());
                ChatMessageManager.getInstance().setContentChecked(audioController, messageContent, false);
            } else {
                AudioMessagePlayer.getInstance().playMessage(itemView.getContext(), message, getCachePath(), true, audioPlayCallback);
            }

            return;
        }

        super.onClick(view);
    }

    @Override
    public int contentResId() {
        return right ? R.layout.dorlevio_recycle_item_chat_audio_right : R.layout.dorlevio_recycle_item_chat_audio_left;
    }

    public void setAudioController(AudioController audioController) {
        this.audioController = audioController;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List list) {
        // Narrows the generic content to AudioMessage; any other content type throws
        // ClassCastException here.
        setData(message, (AudioMessage) content, conversation, list);
    }

    public void setData(Message message, AudioMessage messageContent, Conversation targetInfo, List<GroupMember> groupMemberList) {
        super.setData(message, messageContent, targetInfo, groupMemberList);
        this.messageContent = messageContent;
        this.message = message;

        tvImage.setBackgroundResource(right ? R.drawable.dorlevio_voice_anim_self : R.drawable.dorlevio_voice_anim_other);
        // The callback keeps the message it was bound with, even after the holder is rebound
        final Message boundMessage = message;
        final AudioMessage boundContent = messageContent;
        // Captured before any playback this bind may start, so it still holds the earlier status
        // when the finish event is posted.
        final MessagePlayStatus boundPlayStatus = message.getPlayStatus();
        audioPlayCallback = new AudioPlaybackListener() {
            @Override
            public void onAudioStarted() {
                boundMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                // Marks this content as the active one, which makes the next tap stop it instead
                // of replaying it.
                ChatMessageManager.getInstance().setContentChecked(audioController, boundContent, true);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvImage.setBackgroundResource(right ? R.drawable.dorlevio_chat_play_self : R.drawable.dorlevio_chat_play_other);
                        // The play drawable is expected to be an AnimationDrawable; the cast fails
                        // if that resource changes type.
                        AnimationDrawable drawable = (AnimationDrawable) tvImage.getBackground();
                        drawable.start();
                    }
                });
            }

            @Override
            public void onAudioStop() {
                // Only a message still marked PLAYING is reset, so a stop that follows a finish,
                // or that comes for a message never started, changes nothing.
                if (boundMessage.getPlayStatus() == MessagePlayStatus.PLAYING) {
                    boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                    ChatMessageManager.getInstance().playAudio(boundMessage);

                    ChatMessageManager.getInstance().setContentChecked(audioController, boundContent, false);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvImage.setBackgroundResource(right ? R.drawable.dorlevio_voice_anim_self : R.drawable.dorlevio_voice_anim_other);
                        }
                    });
                }
            }

            @Override
            public void onAudioFinished() {
                // Unlike onAudioStop, this resets unconditionally, so the message ends in PLAY and
                // its content is unchecked whatever state it was in.
                boundMessage.setPlayStatus(MessagePlayStatus.PLAY);
                ChatMessageManager.getInstance().playAudio(boundMessage);

                ChatMessageManager.getInstance().setContentChecked(audioController, boundContent, false);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvImage.setBackgroundResource(right ? R.drawable.dorlevio_voice_anim_self : R.drawable.dorlevio_voice_anim_other);

                        // boundPlayStatus is the status captured at bind time, before this playback
                        // started, so listeners see UNPLAY on a first listen.
                        EventBusManager2.post2(new AudioMessageFinishedEvent(boundMessage, boundPlayStatus));
                    }
                });
            }

            @Override
            public void onDownloadStarted() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onDownloadComplete(final boolean success, final String path) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.GONE);

                        // A failed or empty download leaves the content untouched; the spinner is
                        // hidden either way.
                        if (!success || TextUtils.isEmpty(path))
                            return;

                        // Writes to the holder's current fields rather than the captured ones, so
                        // the path goes to whatever message the holder shows when the download
                        // ends.
                        AudioMessageHolder.this.messageContent.setPath(path);
                        ChatMessageManager.getInstance().resendMessage(AudioMessageHolder.this.message);
                    }
                });
            }
        };

        // Duration is shown in seconds with a trailing quote mark, for example 5 becomes 5".
        tvTime.setText(messageContent.getDuration() + "\"");
        lastPlayStatus = message.getPlayStatus();
        if (readStatus != null) {
            // Only UNPLAY shows the dot; PLAY and PLAYING hide it.
            readStatus.setVisibility(message.getPlayStatus() == MessagePlayStatus.UNPLAY ? View.VISIBLE : View.GONE);
        }

        // When a row is rebound, for example after scrolling, to a message that is playing or
        // checked, playMessage is called again with the newly built listener, as long as there is
        // a URL or path.
        if (message.getPlayStatus() == MessagePlayStatus.PLAYING || ChatMessageManager.getInstance().isContentChecked(audioController, messageContent)) {
            if (!TextUtils.isEmpty(messageContent.getUrl()) || !TextUtils.isEmpty(messageContent.getPath())) {
                AudioMessagePlayer.getInstance().playMessage(itemView.getContext(), message, getCachePath(), true, audioPlayCallback);
            }
        }

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Width grows 20dp per second of duration. For example, 2s gives 40dp and is raised to
        // 60dp, 5s stays at 100dp, and 12s gives 240dp and is cut to 210dp.
        layoutParams.width = DensityUtils.dp2px(itemView.getContext(), 20) * messageContent.getDuration();
        if (layoutParams.width < minContent) {
            layoutParams.width = minContent;
        }
        if (layoutParams.width > maxContent) {
            layoutParams.width = maxContent;
        }
    }

    private String getCachePath() {
        // The local file path of the bound content, which may be empty until a download sets it.
        return messageContent.getPath();
    }
}
