/*
 * Plays voice-message audio files through one shared MediaPlayer held by a lazily created
 * singleton, and routes the output to the speaker, a wired headset or the earpiece. play resets
 * the player and loads the file, as a FileProvider URI from Android O and a parsed path before
 * that. It registers the proximity-sensor and headset listeners, then prepares asynchronously; the
 * prepared listener starts playback, and the callback receives lifecycle events. Proximity
 * readings switch between earpiece and speaker, and headset broadcasts switch between headset and
 * speaker, with currentMode recording the last choice. measureAudioTime and measureAudioTimeSync
 * reuse the same player, so they replace its data source and listeners, while getAmrDuration reads
 * the file directly.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.callback.IMAudioMeasureCallback;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Implements SensorEventListener so that the singleton itself receives the proximity readings
 * registered in register().
 */
public class CTChatPlayerManager implements SensorEventListener {
    /**
     * Every PatchProxy.proxy call below passes this field; when the result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance; HeadsetReceiver and onSensorChanged reach the player through
     * this field rather than through an enclosing reference.
     */
    private static CTChatPlayerManager playerManager;
    /**
     * Callback of the current playback, replaced on each play; measureAudioTimeSync's error
     * listener reports through it as well.
     */
    private IMAudioPalyCallBack callback;
    private Context context;
    /**
     * Path last passed to play, set before loading succeeds; isAudioAssemble and
     * getAssembleFilePath read it, and play uses it to recognise a repeat of the file already
     * playing.
     */
    private String filePath;
    /**
     * Set only by pause and cleared by resume and release; stop, completion and play leave it
     * unchanged.
     */
    private boolean isPause = false;
    /**
     * Holds MODE_SPEAKER, MODE_HEADSET or MODE_EARPIECE as last set by the changeTo methods;
     * onSensorChanged ignores readings while it is MODE_HEADSET.
     */
    private int currentMode = 0;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;
    private SensorManager sensorManager;
    /**
     * Proximity sensor from the guarded lookup; it is null when the guard does not answer listen.
     */
    private Sensor sensor;
    /**
     * Created anew by each register() and removed by unregister().
     */
    private HeadsetReceiver receiver;

    /**
     * Receives the headset-plug and becoming-noisy broadcasts that register() subscribes to, and
     * adjusts the shared player's routing.
     */
    public static class HeadsetReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        HeadsetReceiver() {
        }

        /**
         * The state extra is 1 when plugged and 0 when unplugged; a missing extra counts as
         * unplugged. Unplugging via HEADSET_PLUG resets the routing, while ACTION_AUDIO_BECOMING_NOISY
         * pauses and forces the speaker. getInstance must have run first, since the static
         * playerManager is used.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 15509, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("android.intent.action.HEADSET_PLUG")) {
                int intExtra = intent.getIntExtra("state", 0);
                if (intExtra == 1) {
                    LogUtils.d("耳机已插入");
                    CTChatPlayerManager.playerManager.changeToHeadsetMode();
                } else if (intExtra == 0) {
                    CTChatPlayerManager.playerManager.resetPlayMode();
                    // This branch only logs; it does not restart playback.
                    if (CTChatPlayerManager.playerManager.isPlaying()) {
                        LogUtils.d("音乐恢复播放");
                    }
                }
            } else if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                LogUtils.d(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                LogUtils.d("耳机已拔出");
                CTChatPlayerManager.playerManager.pause();
                if (CTChatPlayerManager.playerManager.isPause()) {
                    LogUtils.d("音乐已暂停");
                }
                CTChatPlayerManager.playerManager.changeToSpeakerMode();
            }
        }
    }

    /**
     * Error listener base that counts the retries still allowed; the default of 1 gives play
     * exactly one justPlay retry before the error is reported.
     */
    public static abstract class RetryErrorListener implements MediaPlayer.OnErrorListener {
        protected int retryCount;

        public RetryErrorListener() {
            this.retryCount = 1;
        }

        public RetryErrorListener(int retryCount) {
            this.retryCount = retryCount;
        }
    }

    /**
     * The first call builds the instance from its context; later calls return that instance and
     * ignore their argument.
     */
    public static CTChatPlayerManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15475, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (CTChatPlayerManager) proxyResult.result;
        }
        if (playerManager == null) {
            synchronized (CTChatPlayerManager.class) {
                playerManager = new CTChatPlayerManager(context);
            }
        }
        return playerManager;
    }

    private CTChatPlayerManager(Context context) {
        // Only the application context is kept, so a caller's Activity context is not retained by
        // the singleton.
        this.context = context.getApplicationContext();
        // The player is built before the audio manager, which then turns the speakerphone on as
        // the starting route.
        initMediaPlayer();
        initAudioManager();
        this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
        // 8 is the proximity sensor type
        this.sensor = CTChatPlayerManager$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_getDefaultSensor(this.sensorManager, 8);
    }

    private void initAudioManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15477, new Class[0]).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        this.audioManager = audioManager;
        // Playback starts on the speaker until a headset event, a proximity reading or a mode call
        // changes it.
        audioManager.setSpeakerphoneOn(true);
    }

    private void initMediaPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15476, new Class[0]).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
        // From API 26 the stream is set as legacy stream type 3 (STREAM_MUSIC) inside
        // AudioAttributes, because setAudioStreamType is deprecated there; earlier releases set
        // the stream type directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(3);
            this.mediaPlayer.setAudioAttributes(builder.build());
        } else {
            mediaPlayer.setAudioStreamType(3);
        }
    }

    public void setCallback(IMAudioPalyCallBack callback) {
        this.callback = callback;
    }

    public boolean isPause() {
        return this.isPause;
    }

    public String getAssembleFilePath() {
        return this.filePath;
    }

    /**
     * Retry path used by play's error listener: it resets the player, returns to MODE_NORMAL (0),
     * reloads the same path and prepares again. It sets no listeners, so the ones installed by
     * play stay in place and their prepared listener starts playback. Any exception, including one
     * from getUriForFile, is only printed.
     */
    private void justPlay(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 15479, new Class[]{String.class}).isSupported) {
            return;
        }
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.reset();
                AudioManager audioManager = this.audioManager;
                if (audioManager != null) {
                    audioManager.setMode(0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    File file = new File(path);
                    Context context = this.context;
                    // The authority is the package name plus ".fileprovider"; a provider with that
                    // authority must cover the file's directory, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    this.mediaPlayer.setDataSource(this.context, uriForFile);
                } else {
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    Context context = this.context;
                    mediaPlayer.setDataSource(context, Uri.parse(path));
                }
                this.mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15491, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        return (mediaPlayer == null || !mediaPlayer.isPlaying()) ? false : true;
    }

    /**
     * Frees the native player and nulls the field, so play and the measure methods build a new
     * one. Listeners are unregistered even when no player existed.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15482, new Class[0]).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.isPause = false;
        }
        unregister();
    }

    /**
     * Starts any existing player that is not already playing, whether or not isPause was set, then
     * reports onResume.
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15481, new Class[0]).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || isPlaying()) {
            return;
        }
        this.isPause = false;
        mediaPlayer.start();
        IMAudioPalyCallBack callback = this.callback;
        if (callback != null) {
            callback.onResume();
        }
    }

    /**
     * Lowers the music stream (3) by one step (ADJUST_LOWER, -1) with FLAG_SHOW_UI (1), so the
     * system volume panel appears; at volume 0 nothing happens.
     */
    public void lowerVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15488, new Class[0]).isSupported) {
            return;
        }
        if (this.audioManager.getStreamVolume(3) > 0) {
            this.audioManager.adjustStreamVolume(3, -1, 1);
        }
    }

    /**
     * Raises the stream by one step unless it is already at its maximum; for example, volume 15 of
     * a maximum of 15 is left unchanged.
     */
    public void raiseVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15487, new Class[0]).isSupported) {
            return;
        }
        if (this.audioManager.getStreamVolume(3) < this.audioManager.getStreamMaxVolume(3)) {
            this.audioManager.adjustStreamVolume(3, 1, 1);
        }
    }

    /**
     * Acts only while playing, so a paused or still-preparing player is neither stopped nor
     * reported through onStop. A stopped player must be reset before it plays again, which play
     * and the measure methods do.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15489, new Class[0]).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.stop();
                IMAudioPalyCallBack callback = this.callback;
                if (callback != null) {
                    callback.onStop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * msec is in milliseconds and is applied only while playing; a seek on a paused player is
     * ignored.
     */
    public void seekToProgress(int msec) {
        if (PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 15490, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || !isPlaying()) {
            return;
        }
        try {
            mediaPlayer.seekTo(msec);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whole seconds rounded up: 1500 ms gives ceil(1.5) = 2, and 0 ms gives 0. A player in
     * an illegal state makes the call throw, and the method then returns 0.
     */
    public int getCurrentPlayPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15495, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return (int) Math.ceil(mediaPlayer.getCurrentPosition() / 1000.0d);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * True only when the path passes StringUtil.isEmptyInNull and equals the path last given to
     * play.
     */
    public boolean isAudioAssemble(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 15496, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!StringUtil.isEmptyInNull(path)) {
            return path.equals(this.filePath);
        }
        return false;
    }

    /**
     * Estimates an AMR file's duration without decoding it. The method walks the frame headers
     * from offset 6 and counts 20 per frame, then adds a term chosen by how the walk ended; the
     * sum goes through ChatMediaDurationUtil.transformDuration.
     */
    public static int getAmrDuration(File file) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 15498, new Class[]{File.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // AMR frame payload sizes indexed by frame type
        int[] frameSizes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        long duration;
        int frameCount = 0;
        try {
            // Mode "r" opens the file read-only; a missing file gives 0. An empty file hits
            // position 6 > length 0, which gives -1 with no frames before transformDuration.
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = file.length();
            byte[] frameHeader = new byte[1];
            long position = 6;
            while (true) {
                // When a frame size carries the position past the end of the file, the walk ends
                // with -1 added.
                if (position > length) {
                    duration = -1;
                    break;
                }
                randomAccessFile.seek(position);
                // read returns -1 exactly at end of file, when position equals length; (length -
                // 6) / 650 is then added, so length 6506 gives 10.
                if (randomAccessFile.read(frameHeader, 0, 1) != 1) {
                    duration = 0;
                    if (length > 0) {
                        duration = (length - 6) / 650;
                    }
                    break;
                }
                // The frame type is in bits 3 to 6 of the header byte. Header 0x3C gives (0x3C >>
                // 3) & 15 = 7 and frameSizes[7] = 31, so the position moves 32 bytes, header
                // included. The mask keeps the index within 0 to 15, and types of size 0 advance
                // by one byte only.
                position += frameSizes[(frameHeader[0] >> 3) & 15] + 1;
                frameCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            return 0;
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            throw th;
        }
        // Example: a 1606-byte file of 50 frames of 32 bytes ends exactly at its length, giving
        // 1600 / 650 = 2 plus 50 * 20 = 1000, a total of 1002.
        long totalDuration = duration + frameCount * 20;
        randomAccessFile.close();
        return ChatMediaDurationUtil.transformDuration(totalDuration);
    }

    /**
     * A request for the path already playing only swaps in the new callback and calls its
     * onPrepared, without restarting playback. A different path first stops the current one. The
     * previous callback then receives onStop whenever it is non-null, before the new callback is
     * installed.
     */
    public void play(String path, IMAudioPalyCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, callback}, this, changeQuickRedirect, false, 15478, new Class[]{String.class, IMAudioPalyCallBack.class}).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (TextUtils.equals(this.filePath, path)) {
                this.callback = callback;
                if (callback != null) {
                    callback.onPrepared();
                    return;
                }
                return;
            }
            stop();
        }
        this.filePath = path;
        IMAudioPalyCallBack previousCallback = this.callback;
        if (previousCallback != null) {
            previousCallback.onStop();
        }
        this.callback = callback;
        try {
            // Proximity and headset listeners are re-registered on every play, replacing the
            // previous ones, and removed by release().
            register();
            // release() may have nulled the player, so it is rebuilt; otherwise reset returns it
            // to the idle state, where setDataSource is allowed.
            if (this.mediaPlayer == null) {
                initMediaPlayer();
            } else {
                this.mediaPlayer.reset();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                File file = new File(path);
                Context context = this.context;
                // Only IOException is caught below, so an IllegalArgumentException from
                // getUriForFile reaches the caller of play.
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                this.mediaPlayer.setDataSource(this.context, uriForFile);
            } else {
                MediaPlayer player = this.mediaPlayer;
                Context context = this.context;
                player.setDataSource(context, Uri.parse(path));
            }
            // Listeners are installed on every play because the measure methods replace them on
            // the same player.
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 15501, new Class[]{MediaPlayer.class}).isSupported) {
                        return;
                    }
                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onPrepared();
                    }
                    // Playback begins only here, once asynchronous preparation is done.
                    CTChatPlayerManager.this.mediaPlayer.start();
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 15502, new Class[]{MediaPlayer.class}).isSupported) {
                        return;
                    }
                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onComplete();
                    }
                    // On completion, routing returns to headset or speaker, undoing an earpiece
                    // switch made by the proximity sensor.
                    CTChatPlayerManager.this.resetPlayMode();
                    CTChatPlayerManager.this.audioManager.setMode(0);
                }
            });
            // A new listener is built on each play, so each play gets one fresh retry. The first
            // error replays the same path through justPlay; a second error reports onError, resets
            // the player and restores MODE_NORMAL. Returning false makes MediaPlayer also call the
            // completion listener, so onComplete follows onError.
            this.mediaPlayer.setOnErrorListener(new RetryErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{player, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15503, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE});
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    int remaining = this.retryCount;
                    if (remaining > 0) {
                        this.retryCount = remaining - 1;
                        CTChatPlayerManager.this.justPlay(path);
                        return false;
                    }
                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onError(what, extra);
                    }
                    if (CTChatPlayerManager.this.mediaPlayer != null) {
                        CTChatPlayerManager.this.mediaPlayer.reset();
                    }
                    if (CTChatPlayerManager.this.audioManager == null) {
                        return false;
                    }
                    CTChatPlayerManager.this.audioManager.setMode(0);
                    return false;
                }
            });
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only a playing player; otherwise the call is ignored and isPause stays as it was.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15480, new Class[0]).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || !isPlaying()) {
            return;
        }
        this.isPause = true;
        mediaPlayer.pause();
        IMAudioPalyCallBack callback = this.callback;
        if (callback != null) {
            callback.onPause();
        }
    }

    /**
     * The sensor listener goes through the guarded proxy, so it can be refused, in which case no
     * proximity switching happens. A sampling value of 3 equals SENSOR_DELAY_NORMAL.
     */
    private void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15492, new Class[0]).isSupported) {
            return;
        }
        unregister();
        CTChatPlayerManager$_boostWeave.com_ctrip_infosec_firewall_v2_sdk_aop_android_hardware_SensorManagerHook_registerListener(this.sensorManager, this, this.sensor, 3);
        this.receiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            // A failure to register is only printed, so headset events are then not received.
            this.context.registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, such as one from removing a receiver that was never registered on the first
     * call, is only logged.
     */
    private void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15493, new Class[0]).isSupported) {
            return;
        }
        try {
            this.sensorManager.unregisterListener(this);
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception e) {
            LogUtils.d("error when unregister", e.getMessage());
        }
    }

    /**
     * Speakerphone off plus mode 3 (MODE_IN_COMMUNICATION) sends the audio to the earpiece;
     * onSensorChanged calls this when something is near.
     */
    public void changeToEarpieceMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15483, new Class[0]).isSupported) {
            return;
        }
        this.currentMode = 2;
        this.audioManager.setSpeakerphoneOn(false);
        this.audioManager.setMode(3);
    }

    /**
     * Speakerphone off with MODE_NORMAL leaves the output to the wired headset; onSensorChanged
     * skips readings while this mode is current.
     */
    public void changeToHeadsetMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15484, new Class[0]).isSupported) {
            return;
        }
        this.currentMode = 1;
        this.audioManager.setSpeakerphoneOn(false);
        this.audioManager.setMode(0);
    }

    /**
     * Speakerphone on with MODE_NORMAL; this is also the route chosen when the headset becomes
     * noisy.
     */
    public void changeToSpeakerMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15485, new Class[0]).isSupported) {
            return;
        }
        this.currentMode = 0;
        this.audioManager.setSpeakerphoneOn(true);
        this.audioManager.setMode(0);
    }

    /**
     * Chooses headset mode when AudioManager reports a wired headset and speaker mode otherwise;
     * it never chooses the earpiece.
     */
    public void resetPlayMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15486, new Class[0]).isSupported) {
            return;
        }
        if (this.audioManager.isWiredHeadsetOn()) {
            changeToHeadsetMode();
        } else {
            changeToSpeakerMode();
        }
    }

    public int getCurrentMode() {
        return this.currentMode;
    }

    /**
     * Reports the duration asynchronously through onMeasure once the file is prepared. It uses the
     * shared player, so it drops any current playback and replaces play's listeners. Completion
     * resets the player, and errors go to measureCallback.
     */
    public void measureAudioTime(String path, final IMAudioMeasureCallback measureCallback) {
        if (PatchProxy.proxy(new Object[]{path, measureCallback}, this, changeQuickRedirect, false, 15497, new Class[]{String.class, IMAudioMeasureCallback.class}).isSupported) {
            return;
        }
        try {
            if (this.mediaPlayer == null) {
                initMediaPlayer();
            } else {
                this.mediaPlayer.reset();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                File file = new File(path);
                Context context = this.context;
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                this.mediaPlayer.setDataSource(this.context, uriForFile);
            } else {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                Context context = this.context;
                mediaPlayer.setDataSource(context, Uri.parse(path));
            }
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 15504, new Class[]{MediaPlayer.class}).isSupported) {
                        return;
                    }
                    // getDuration is in milliseconds; the value passed on is whatever
                    // transformDuration makes of it.
                    int transformDuration = ChatMediaDurationUtil.transformDuration(player.getDuration());
                    IMAudioMeasureCallback listener = measureCallback;
                    if (listener != null) {
                        listener.onMeasure(transformDuration);
                    }
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 15505, new Class[]{MediaPlayer.class}).isSupported) {
                        return;
                    }
                    player.reset();
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{player, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15506, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE});
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    if (measureCallback != null) {
                        measureCallback.onError(what, extra);
                        return false;
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks in prepare and returns seconds rounded to the nearest whole: 2499 ms gives 2, and
     * 2500 ms gives round(2.5f) = 3. An IOException returns 0. Errors reported later go to the
     * playback callback, because no measure callback exists here.
     */
    public int measureAudioTimeSync(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 15499, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            if (this.mediaPlayer == null) {
                initMediaPlayer();
            } else {
                this.mediaPlayer.reset();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                File file = new File(path);
                Context context = this.context;
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                this.mediaPlayer.setDataSource(this.context, uriForFile);
            } else {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                Context context = this.context;
                mediaPlayer.setDataSource(context, Uri.parse(path));
            }
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    PatchProxyResult errorProxyResult = PatchProxy.proxy(new Object[]{player, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15507, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE});
                    if (errorProxyResult.isSupported) {
                        return (Boolean) errorProxyResult.result;
                    }
                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onError(what, extra);
                        return false;
                    }
                    return false;
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 15508, new Class[]{MediaPlayer.class}).isSupported) {
                        return;
                    }
                    player.reset();
                }
            });
            this.mediaPlayer.prepare();
            return Math.round(this.mediaPlayer.getDuration() / 1000.0f);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Ignored in headset mode or when nothing is playing. A reading equal to the sensor's maximum
     * range counts as far and switches to the speaker; any smaller value counts as near and
     * switches to the earpiece. For example, a maximum of 5.0 with a reading of 0.0 selects the
     * earpiece.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float distance;
        if (PatchProxy.proxy(new Object[]{sensorEvent}, this, changeQuickRedirect, false, 15494, new Class[]{SensorEvent.class}).isSupported || playerManager.getCurrentMode() == 1 || !playerManager.isPlaying()) {
            return;
        }
        float[] values = sensorEvent.values;
        float value = values[0];
        // Both branches only log which side the reading falls on, and both take distance from
        // values[0].
        if (value == this.sensor.getMaximumRange()) {
            distance = values[0];
            LogUtils.d("远离距离感应器,传感器的值:" + value + "-getMaximumRange-" + this.sensor.getMaximumRange());
        } else {
            distance = values[0];
            LogUtils.d("靠近距离感应器,传感器的值:" + value + "-getMaximumRange-" + this.sensor.getMaximumRange());
        }
        if (playerManager.isPlaying()) {
            if (distance == this.sensor.getMaximumRange()) {
                playerManager.changeToSpeakerMode();
                return;
            } else {
                playerManager.changeToEarpieceMode();
                return;
            }
        }
        if (distance == this.sensor.getMaximumRange()) {
            playerManager.changeToSpeakerMode();
        }
    }

    /**
     * Accuracy changes do not affect the routing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
