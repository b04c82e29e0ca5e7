/*
 * Plays the outgoing calling tone, the incoming ring and vibration for a VoIP call, and switches
 * call audio between earpiece, speaker and Bluetooth SCO through the system AudioManager. One
 * shared instance holds the MediaPlayer, Ringtone, Vibrator and Timer. The play methods create
 * these lazily, and stopAll releases or clears all of them except the Ringtone. The speakerOn flag
 * records the last route chosen and is read by the calling-tone timer. Most methods first ask
 * PatchProxy and return its result instead of running their body when it reports support.
 */
package ctrip.voip.uikit.plugin;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 来电提示音播放工具
 */
public class CallSoundPlayer {
    /**
     * Redirect object handed to every PatchProxy.proxy call in this class, including the one in
     * the calling-tone timer task.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetched by the first ring call and nulled by stopAll, so the next ring starts vibration
     * again.
     */
    private Vibrator vibrator;
    /**
     * Non-null while a tone owns the player. Both playCallingTone and playIncomingRing skip setup
     * when it is set, so only one of them plays until stopAll clears it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built once by playRingtone and reused; stopAll stops it but keeps the reference.
     */
    private Ringtone ringtone;
    /**
     * Runs the earpiece check for the calling tone every 50 ms; cancelled by stopRinging and
     * stopAll.
     */
    private Timer timer;

    private static volatile CallSoundPlayer instance = null;

    private static final Object instanceLock = new Object();

    /**
     * Records the last route requested: true after routeToSpeaker or stopRinging, false after
     * routeToEarpiece or resetAudioRoute. It is not read back from AudioManager.
     */
    private boolean speakerOn = false;

    /**
     * Delegates to routeToEarpiece, which also starts SCO when an A2DP device is active.
     */
    public void turnSpeakerOff() {
        routeToEarpiece();
    }

    /**
     * Turns the speakerphone off, and when a Bluetooth A2DP device is active it starts SCO so call
     * audio goes to the headset rather than the earpiece. Any exception is printed and swallowed.
     */
    private void routeToEarpiece() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43608, new Class[0]).isSupported) {
            return;
        }
        speakerOn = false;
        try {
            AudioManager audioManager = (AudioManager) AppContextHolder.appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
                if (isBluetoothA2dpOn()) {
                    startBluetoothSco();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of routeToEarpiece: the speakerphone goes on, and SCO is stopped when A2DP is active,
     * so the speaker takes over from the Bluetooth headset.
     */
    private void routeToSpeaker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43609, new Class[0]).isSupported) {
            return;
        }
        speakerOn = true;
        try {
            AudioManager audioManager = (AudioManager) AppContextHolder.appContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
                if (isBluetoothA2dpOn()) {
                    stopBluetoothSco();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CallSoundPlayer() {
    }

    /**
     * Lazily creates the single instance. The method is already synchronized on the class, and the
     * inner check under instanceLock still creates at most one object.
     */
    public synchronized static CallSoundPlayer getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43597, new Class[0]);
        if (result.isSupported) {
            return (CallSoundPlayer) result.result;
        }
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CallSoundPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the SCO flag before stopping the SCO link, the reverse of startBluetoothSco. It
     * returns quietly when no application context is set.
     */
    public void stopBluetoothSco() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43605, new Class[0]).isSupported) {
            return;
        }
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes back to the earpiece, or to Bluetooth SCO when A2DP is on, with speakerOn false.
     */
    public void resetAudioRoute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43606, new Class[0]).isSupported) {
            return;
        }
        speakerOn = false;
        routeToEarpiece();
    }

    /**
     * Returns false when there is no context, no AudioManager, or the query throws, so callers
     * treat any failure as no Bluetooth device.
     */
    public boolean isBluetoothA2dpOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43610, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        try {
            return audioManager.isBluetoothA2dpOn();
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    /**
     * Starts the SCO link and then marks SCO on; any exception is printed and the route is left as
     * it was.
     */
    public void startBluetoothSco() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43604, new Class[0]).isSupported) {
            return;
        }
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the ring phase. The earpiece timer is cancelled first; otherwise its next run would see
     * speakerOn true and route back to the earpiece within 50 ms. The MediaPlayer and vibrator
     * keep running until stopAll.
     */
    public void stopRinging() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43607, new Class[0]).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        speakerOn = true;
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        routeToSpeaker();
    }

    /**
     * MODE_IN_COMMUNICATION is the AudioManager mode for VoIP audio, and setNormalMode returns it
     * to MODE_NORMAL. Both return silently without a context.
     */
    public void setCommunicationMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43602, new Class[0]).isSupported) {
            return;
        }
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNormalMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43603, new Class[0]).isSupported) {
            return;
        }
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放拨号提示音
     */
    public void playCallingTone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43598, new Class[0]).isSupported) {
            return;
        }
        // Runs only when no player exists, so a second call, or a call after playIncomingRing,
        // does nothing until stopAll clears the field. If setup throws, the field stays set and
        // later calls also skip.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // Builds an android.resource URI from the package name and the raw resource id of
                // the calling tone.
                Uri uri = Uri.parse("android.resource://"
                        + AppContextHolder.appContext.getPackageName()
                        + "/"
                        + R.raw.uikit_voip_voice_calling);
                mediaPlayer.setDataSource(AppContextHolder.appContext, uri);
                // The voice-call stream makes the tone follow call routing, and looping keeps it
                // going until the player is stopped.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
                routeToEarpiece();
                // Daemon timer that runs at once and then every 50 ms. Whenever speakerOn is true
                // it routes back to the earpiece, so the calling tone stays off the speaker until
                // stopRinging or stopAll cancels the timer.
                timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43612, new Class[0]).isSupported) {
                            return;
                        }
                        if (speakerOn) {
                            routeToEarpiece();
                        }
                    }
                }, 0, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放来电铃声
     */
    public void playIncomingRing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43599, new Class[0]).isSupported) {
            return;
        }
        // Uses the same single-player guard as playCallingTone, but plays the default ringtone URI
        // in a loop on the voice-call stream.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                Uri defaultRingUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mediaPlayer.setDataSource(AppContextHolder.appContext, defaultRingUri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // vibrate(pattern, 2) waits 800 ms, vibrates 150 ms, then repeats from index 2 (400 ms
        // off, 130 ms on) until cancelled. It runs only when no vibrator is held, so repeated
        // calls do not restart the pattern.
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) AppContextHolder.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                long[] vibrationPattern = {800, 150, 400, 130};
                vibrator.vibrate(vibrationPattern, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AudioManager audioManager = (AudioManager) AppContextHolder.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (!audioManager.isWiredHeadsetOn()) {  //没插耳机才播放扬声器
            routeToSpeaker();
        }
    }

    public void playRingtone() {
        // Returns at once while the ringtone is already playing, so repeated calls do not restart
        // it. It uses a Ringtone rather than the MediaPlayer, so the mediaPlayer guard does not
        // apply.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43601, new Class[0]).isSupported || (ringtone != null && ringtone.isPlaying())) {
            return;
        }
        if (AppContextHolder.appContext == null) {
            return;
        }
        try {
            Uri defaultRingUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Created once with notification-communication-request usage. Looping is set only on
            // Android P and later, so on older versions each play call rings once.
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(AppContextHolder.appContext, defaultRingUri);
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST);
                builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                ringtone.setAudioAttributes(builder.build());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    ringtone.setLooping(true);
                }
            }
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same vibration pattern and same one-vibrator guard as playIncomingRing.
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) AppContextHolder.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                long[] vibrationPattern = {800, 150, 400, 130};
                vibrator.vibrate(vibrationPattern, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止播放所有铃声
     */
    public void stopAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43600, new Class[0]).isSupported) {
            return;
        }
        // Stops the ringtone but keeps the object, which playRingtone reuses.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }

        // The player is released here and nulled below, so the next play call builds a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        // Cancelling the timer and nulling the fields returns the instance to its starting state,
        // apart from the ringtone and speakerOn.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        mediaPlayer = null;
        vibrator = null;
    }

}
