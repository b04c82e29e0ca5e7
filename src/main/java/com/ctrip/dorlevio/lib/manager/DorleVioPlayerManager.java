/*
 * Plays one local audio file at a time through a single shared MediaPlayer and moves its sound
 * between loudspeaker, earpiece and wired headset. play resets the player, sets the file as its
 * source and prepares it asynchronously, and the prepared, completion and error listeners then
 * report to whichever PlaybackCallback is current. The first play also registers the proximity
 * sensor listener and a headset broadcast receiver, whose events call back into the same singleton
 * to switch route, pause or resume. outputMode holds the route and is read and written by the
 * sensor handler, the receiver and the switch methods, while the paused flag ties pause to resume.
 */
package com.ctrip.dorlevio.lib.manager;

import android.common.lib.logcat.L;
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

import androidx.core.content.FileProvider;

import app.messaging.PlaybackCallback;

import com.ctrip.dorlevio.lib.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;

/**
 * Also serves as the proximity sensor's listener, registered on itself in registerHeadsetReceiver.
 */
public class DorleVioPlayerManager implements SensorEventListener {
    /**
     * Lazily created singleton; the receiver and the route methods reach it through this field
     * rather than through this.
     */
    private static DorleVioPlayerManager instance;
    /**
     * The application context is kept, so the long-lived singleton holds no Activity.
     */
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by pause and cleared by resume and play, so resume restarts only a player that
     * pause stopped.
     */
    private boolean paused = false;
    /**
     * While this is 1, switchToSpeaker and useEarpiece return without changing anything, so only
     * the headset unplug handling in HeadsetReceiver resets it from 1.
     */
    private int outputMode = 0;
    private AudioManager audioManager;
    /**
     * Path of the latest play request, compared in play to detect a repeat request for the file
     * already playing.
     */
    private String currentSource;
    /**
     * Receives the callbacks of the current playback; play, setCallback and setListener replace
     * it.
     */
    private PlaybackCallback listener;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private HeadsetReceiver headsetReceiver;
    /*******************
     * Receiver
     ****************************/
    public class HeadsetReceiver extends BroadcastReceiver{

        HeadsetReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // A state of 1 means plugged in and 0 means unplugged; a missing extra counts
                    // as 0.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        // 耳机插入
                        L.d("headset insert");
                        instance.switchToHeadset();
                    } else if (state == 0) {
                        // Headset mode must be cleared first, or switchToSpeaker would return
                        // without changing the route.
                        if (outputMode == 1) {
                            outputMode = 0;
                            instance.switchToSpeaker();
                        }
                        // This restarts playback only if pause had been called earlier.
                        instance.resume();
                        // 耳机拔出
                        if(instance.isPlaying()){
                            L.d("music play resume");
                        }
                    }
                    break;
                // 拔出耳机
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    L.d((AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                    L.d("headset pull out");
                    instance.pause();
                    if(instance.isPaused()){
                        L.d("music play pause");
                    }
                    // While outputMode is still 1 this returns unchanged; the speaker comes back
                    // when the plug broadcast with state 0 arrives.
                    instance.switchToSpeaker();
                    break;
            }
        }
    }

    /**
     * The context argument is used only by the call that creates the instance; later calls ignore
     * it.
     */
    public static DorleVioPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DorleVioPlayerManager.class) {
                instance = new DorleVioPlayerManager(context);
            }
        }
        return instance;
    }

    public static boolean hasInstance(){
        return instance != null;
    }

    private DorleVioPlayerManager(Context context) {
        this.context = context.getApplicationContext();
        initMediaPlayer();
        initAudio();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Stays null when SensorProxy refuses the lookup.
        proximitySensor = SensorProxy.getDefaultSensor(sensorManager, Sensor.TYPE_PROXIMITY);
    }

    private void initAudio() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The play_speaker preference, true by default, picks the starting route: loudspeaker, or
        // speakerphone off in communication mode.
        boolean play_speaker = SharedPreferencesUtils.get(context, "play_speaker", true);
        if (play_speaker){
            audioManager.setSpeakerphoneOn(true);
        }else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        //设置回播声音
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * A reading equal to the sensor's maximum range (nothing near the phone) selects the
     * loudspeaker; any smaller reading, e.g. 0 with the phone at the ear, selects the earpiece.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Nothing is switched in headset mode, when the speaker preference is off, or when nothing
        // is playing.
        if(instance.getOutputMode() == 1){
            return;
        }
        if (!SharedPreferencesUtils.get(context, "play_speaker", true)) {
            return;
        }
        if (!instance.isPlaying()){
            return;
        }
        float value = event.values[0];
        if (value == proximitySensor.getMaximumRange()) {
            L.d("onSensorChanged, value1 = " + value + "-getMaximumRange-" + proximitySensor.getMaximumRange());
        } else {
            L.d("onSensorChanged, value2 = " + value + "-getMaximumRange-" + proximitySensor.getMaximumRange());
        }
        if (instance.isPlaying()){
            if (value == proximitySensor.getMaximumRange()) {
                instance.switchToSpeaker();
            } else {
                instance.useEarpiece();
            }
        }else {
            if (value == proximitySensor.getMaximumRange()) {
                instance.switchToSpeaker();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 注册耳机插入广播和传感器 执行此方法
     */
    private void registerHeadsetReceiver() {
        // The guard makes the sensor and receiver registration happen once, on the first play.
        if (headsetReceiver != null) {
            return;
        }
        SensorProxy.registerListener(sensorManager, this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Earpiece routing means speakerphone off plus MODE_IN_COMMUNICATION, recorded as outputMode
     * 2.
     */
    public void useEarpiece() {
        if(instance.getOutputMode() == 1){
            return;
        }
        outputMode = 2;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * This runs unconditionally and sets outputMode to 1, which blocks switchToSpeaker and
     * useEarpiece until the unplug broadcast.
     */
    public void switchToHeadset() {
        outputMode = 1;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void switchToSpeaker() {
        if(instance.getOutputMode() == 1){
            return;
        }
        outputMode = 0;
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public int getOutputMode() {
        return outputMode;
    }

    /**
     * Rounds up, so 1500 ms gives 2, 1000 ms gives 1 and 0 gives 0; any exception from the player
     * yields 0.
     */
    public int getCurrentPositionSeconds() {
        //ms to s
        int s = 0;
        if (mediaPlayer==null)return s;
        try {
            s = (int)Math.ceil((double)(mediaPlayer.getCurrentPosition()/1000.0));
        } catch (Exception e) {
        }
        return s;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * Acts only while playing; the paused flag it sets is what lets resume and a headset unplug
     * restart playback.
     */
    public void pause() {
        if (mediaPlayer != null && isPlaying()) {
            paused = true;
            mediaPlayer.pause();
            if (null != listener) {
                listener.onPause();
            }
        }
    }

    /** Swaps the listener of what is playing, without starting playback. */
    public void setCallback(PlaybackCallback callback) {
        listener = callback;
    }

    /**
     * Asking again for the file already playing keeps it going and only hands the new callback an
     * onPrepared.
     */
    public void play(String filePath, PlaybackCallback callback) {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (TextUtils.equals(currentSource, filePath)) {
                listener = callback;
                if (listener != null) {
                    listener.onPrepared();
                }
                return;
            }
            // A different file stops the current one first.
            stop();
        }

        currentSource = filePath;
        paused = false;
        // The previous listener learns of the stop before it is replaced.
        if (null != listener) {
            listener.onStop();
        }
        listener = callback;
        try {
            registerHeadsetReceiver();
            if (mediaPlayer == null) {
                initMediaPlayer();
            } else {
                // reset returns the player to the idle state, so setDataSource may be called
                // again.
                mediaPlayer.reset();
            }
            // 版本判断。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri uri;
                File mUri = new File(filePath);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mUri);
                mediaPlayer.setDataSource(context, uri);
            }else{
                // Older versions pass the string straight to Uri.parse.
                mediaPlayer.setDataSource(context, Uri.parse(filePath));
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    // Playback starts only here, since prepareAsync returns before preparation
                    // finishes.
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    // The route goes back to the headset if one is plugged in, otherwise to the
                    // speaker, and the audio mode to normal.
                    updateAudioRoute();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onError();
                    }
                    mediaPlayer.reset();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    // Returning false tells MediaPlayer the error was not handled.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void updateAudioRoute() {
        if (audioManager.isWiredHeadsetOn()) {
            switchToHeadset();
        } else {
            switchToSpeaker();
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            paused = false;
            mediaPlayer.start();
            if (null != listener) {
                listener.onResume();
            }
        }
    }

    /**
     * time is in milliseconds; requests are ignored while paused or stopped.
     */
    public void seekTo(int time) {
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.seekTo(time);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    /**
     * Only a playing player is stopped; a paused one stays paused.
     */
    public void stop() {
        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.stop();
                if (null != listener) {
                    listener.onStop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

}
