/*
 * Plays chat voice clips through one shared MediaPlayer and routes the sound to the loudspeaker,
 * earpiece or a wired headset. play() resets the player, registers a proximity sensor listener and
 * a headset broadcast receiver, then prepares the clip asynchronously and starts it once prepared,
 * reporting each stage to the caller's callback. While a clip plays, proximity readings switch
 * between speaker and earpiece, and headset plug, unplug and becoming-noisy broadcasts change the
 * routing or pause playback. The public controls, the player listeners and these system callbacks
 * all share currentMode, isPause, filePath and callback. Most methods first offer the call to
 * PatchProxy and return its result early when it reports the call as supported.
 */
package ctrip.android.imlib.nodb.sdk.support.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

import java.io.IOException;

/**
 * description : 播放ctchat里的音频用的类
 */

public class CTChatPlayerManager implements SensorEventListener{
    /**
     * Consulted by PatchProxy at the top of most methods; each call returns early with
     * PatchProxy's result when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created single instance; onSensorChanged and HeadsetReceiver reach the manager
     * through this field rather than through this.
     */
    private static CTChatPlayerManager playerManager;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by pause() and cleared by play(), resume() and release(), so resume() restarts only
     * a clip that pause() actually paused.
     */
    private boolean isPause = false;
    private Context context;
    private AudioManager audioManager;
    /**
     * Path of the clip last passed to play(); a second play() with an equal path while playing
     * does not restart the clip.
     */
    private String filePath;
    /**
     * Read through CTChatPlayerManager.this by the player listeners, so replacing it redirects
     * later prepare, completion and error events to the new caller.
     */
    private IMAudioPalyCallBack callback;
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;
    /**
     * Starts as MODE_SPEAKER, which matches the setSpeakerphoneOn(true) call made during
     * construction.
     */
    private int currentMode = MODE_SPEAKER;
    private HeadsetReceiver receiver;
    private SensorManager sensorManager;
    private Sensor sensor;

    private CTChatPlayerManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Context passed
        // by the first caller.
        this.context = context.getApplicationContext();
        initMediaPlayer();
        initAudioManager();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor read in onSensorChanged; its maximum range is the value that counts
        // as far away.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public static CTChatPlayerManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8042, new Class[]{Context.class}, CTChatPlayerManager.class);
        if (result.isSupported) {
            return (CTChatPlayerManager) result.result;
        }

        // Double-checked creation: the first caller builds the instance inside the class lock, and
        // any later Context argument is ignored.
        if (null == playerManager) {
            synchronized (CTChatPlayerManager.class) {
                if (null == playerManager) {
                    playerManager = new CTChatPlayerManager(context);
                }
            }
        }
        return playerManager;
    }

    private void initMediaPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8043, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mediaPlayer = new MediaPlayer();
        // Voice clips go to the music stream, the same stream that raiseVolume() and lowerVolume()
        // adjust.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void initAudioManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8044, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    public void play(String filePath , IMAudioPalyCallBack callback) {
        if (PatchProxy.proxy(new Object[]{filePath, callback}, this, changeQuickRedirect, false, 8045, new Class[]{String.class, IMAudioPalyCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same file already playing: only the callback is swapped and told the clip is ready;
        // playback keeps its position instead of restarting.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && TextUtils.equals(this.filePath ,filePath)) {
            this.callback = callback;
            if (callback != null) {
                callback.onPrepared();
            }
            return;
        }

        this.filePath = filePath;
        isPause = false;

        // The previous caller is told its clip stopped before the callback is replaced, so only
        // one callback at a time believes it is playing.
        if (this.callback != null) {
            this.callback.onStop();
        }
        this.callback = callback;
        try {
            // Registers the sensor listener and headset receiver again; register() unregisters any
            // earlier registration first.
            register();
            if (mediaPlayer == null) {
                // After release() the player is null, so a fresh one is built; otherwise reset()
                // returns the existing player to the idle state that setDataSource needs.
                initMediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(context,Uri.parse(filePath));
            // Preparation runs in the background; playback begins only in the prepared listener
            // below.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onPrepared(MediaPlayer mp) { // 音频准备好了
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 8060, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onPrepared();
                    }
                    // The callback hears onPrepared before start(), so a caller's UI can update
                    // just as sound begins.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 播放完成
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 8061, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onComplete();
                    }
                    // After completion, routing goes back to the headset when one is wired in and
                    // to the speaker otherwise, and the audio mode returns to normal, undoing any
                    // earpiece call mode.
                    resetPlayMode();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 出现异常
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 8062, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }

                    if (CTChatPlayerManager.this.callback != null) {
                        CTChatPlayerManager.this.callback.onError();
                    }
                    // The player is reset on error, so a later play() can set a new data source.
                    mediaPlayer.reset();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    return false;
                }
            });

        } catch (IOException e) {
            // Reached when setDataSource fails; the caller gets onError and no prepare is started.
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError();
            }
        }
    }

    public boolean isPause(){
        return isPause;
    }
    public void pause() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect,
                false, 8046, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Pausing when nothing plays does nothing and leaves isPause false, so a later resume()
        // will not start anything.
        if (mediaPlayer != null && isPlaying()) {
            isPause = true;
            mediaPlayer.pause();
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8047, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resumes only after pause(); a clip stopped with stop() or finished normally is not
        // restarted here.
        if (mediaPlayer != null && isPause) {
            isPause = false;
            mediaPlayer.start();
            if (callback != null) {
                callback.onResume();
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8048, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mediaPlayer != null) {
            // The player is reset and released and then nulled, so the next play() builds a new
            // one via initMediaPlayer().
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPause = false;
        }
        // Runs even when there is no player; unregister() logs and swallows the exception thrown
        // when nothing is registered.
        unregister();
    }


    public int getCurrentMode() {
        return currentMode;
    }

    public void changeToEarpieceMode(){ //听筒模式
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8049, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        currentMode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION is used from API 11 on, and MODE_IN_CALL on older releases, to
        // send sound to the earpiece.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    public void changeToHeadsetMode() { //耳机模式
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
        // Speakerphone is switched off so the system sends the music stream to the plugged-in
        // headset.
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void changeToSpeakerMode() { //扬声器模式
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8051, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void resetPlayMode(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8052, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Picks routing from the current wired headset state: plugged in gives headset mode,
        // anything else gives speaker mode.
        if(audioManager.isWiredHeadsetOn()){
            changeToHeadsetMode();
        }else {
            changeToSpeakerMode();
        }
    }

    public void raiseVolume() { //增加音量
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) ;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ;
        // Raises by one step only below the maximum; for example at 15 of 15 nothing happens.
        // FLAG_SHOW_UI shows the system volume panel.
        if(volume < maxVolume){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC , AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI);
        }
    }

    public void lowerVolume() { //降低音量
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Lowers by one step only while the volume is above 0, so a muted stream is left alone.
        if (volume > 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }
    public void stop() { //停止播放录音
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8055, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops only a playing clip and leaves the player in the stopped state; the next play()
        // resets it before use.
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.stop();
                if(callback != null)
                    callback.onStop();
            } catch (IllegalStateException e) {
                // stop() in a state the player rejects is logged and ignored, and the callback
                // then gets no onStop.
                e.printStackTrace();
            }
        }
    }
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // False when the player was released and set to null, so callers need no null check.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void register(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8057, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Drops any earlier registration first, so repeated play() calls do not stack several
        // receivers or sensor listeners.
        if (receiver != null) {
            unregister();
        }
        // The listener is this manager itself, which receives proximity readings in
        // onSensorChanged.
        sensorManager.registerListener(this, sensor,SensorManager.SENSOR_DELAY_NORMAL);
        receiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(receiver, filter);
    }
    private void unregister(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8058, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both unregister calls share one try, so if the sensor call throws, the receiver stays
        // registered; errors are only logged.
        try {
            sensorManager.unregisterListener(this);
            context.unregisterReceiver(receiver);
        }catch (Exception e){
            LogUtils.d("error when unregister" ,e.getMessage());
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8059, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a headset plugged in, proximity readings do not change routing, and the headset
        // stays in use.
        if(playerManager.getCurrentMode() == MODE_HEADSET)
            return;

        // Readings that arrive while nothing plays are ignored, so the mode set at completion or
        // by the headset receiver is kept.
        if(!playerManager.isPlaying())
            return;

        float value = event.values[0];
        // Only a reading equal to the maximum range counts as far; for example, with a maximum of
        // 5.0, a reading of 5.0 is far and 0.0 is near.
        if (value == sensor.getMaximumRange()) {
            LogUtils.d("远离距离感应器,传感器的值:" + value + "-getMaximumRange-" + sensor.getMaximumRange());
        } else {
            LogUtils.d("靠近距离感应器,传感器的值:" + value + "-getMaximumRange-" + sensor.getMaximumRange());
        }

        if(playerManager.isPlaying()){
            // Far from the ear gives speaker mode; near, as when the phone is held to the ear,
            // gives earpiece mode.
            if(value == sensor.getMaximumRange()){
                playerManager.changeToSpeakerMode();
            }else{
                playerManager.changeToEarpieceMode();
            }
        }else{
            if(value == sensor.getMaximumRange()){
                playerManager.changeToSpeakerMode();
            }
        }
    }




    /*
    监听耳机状态的信息
    */

    public class HeadsetReceiver extends BroadcastReceiver {
        /**
         * Lets PatchProxy take over onReceive, as in the outer class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        HeadsetReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8063, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG: // 插拔耳机
                    // The state extra is 1 when a headset is plugged in and 0 when unplugged; a
                    // missing extra defaults to 0 and counts as unplugged, and any other value is
                    // ignored.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {  // 耳机插入
                        LogUtils.d("耳机已插入");
                        playerManager.changeToHeadsetMode();
                    } else if (state == 0) {
                        // Unplugging only resets the routing, so a paused clip stays paused.
                        playerManager.resetPlayMode();
                        if (playerManager.isPlaying()) {
                            LogUtils.d("音乐恢复播放");
                        }
                    }
                    break;
                // Sent when output is about to leave the headset; playback is paused first, then
                // routing moves to the speaker, so resume() plays through the loudspeaker.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY: //播放时拔出耳机
                    LogUtils.d("android.media.AUDIO_BECOMING_NOISY");
                    LogUtils.d("耳机已拔出");
                    playerManager.pause();
                    if (playerManager.isPause()) {
                        LogUtils.d("音乐已暂停");
                    }
                    playerManager.changeToSpeakerMode();
                    break;
            }
        }
    }

}
