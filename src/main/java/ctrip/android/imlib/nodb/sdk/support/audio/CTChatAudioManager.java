/*
 * Records microphone voice clips into AMR files under an im folder on external storage and reports
 * results through two listener callbacks. prepareAudio builds a fresh MediaRecorder, picks a new
 * random file name and starts recording at once. While recording, getVoiceLevel turns the
 * recorder's peak amplitude into a display level. release stops and frees the recorder but keeps
 * the file, while cancel also deletes the file and clears its path. State lives in one lazily
 * created shared instance, so all callers share the current recorder and file path.
 */
package ctrip.android.imlib.nodb.sdk.support.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;

import java.io.File;
import java.util.UUID;

public class CTChatAudioManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MediaRecorder mRecorder;
    private String mCurrentFilePathString;
    private static CTChatAudioManager mInstance;
    private boolean isPrepared;
    /**
     * Evaluated once when the class loads, from the external storage root at that moment.
     */
    private static String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/";
    private static String IM_FOLDER = FOLDER + "im";
    private String mDirString = IM_FOLDER;
    /**
     * Divisor applied to the peak amplitude before the log10 in getVoiceLevel.
     */
    private int BASE = 600;
    public IMAudioStageCallBack mListener;
    private OnAudioErrorListener mErrorListener;

    private CTChatAudioManager() {
    }

    public void setAudioErrorListener(OnAudioErrorListener listener){
        mErrorListener = listener;
    }

    public static CTChatAudioManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8033, new Class[0], CTChatAudioManager.class);
        if (proxy.isSupported) {
            return (CTChatAudioManager) proxy.result;
        }

        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both passed the first test from each creating an instance.
        if (mInstance == null) {
            synchronized (CTChatAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new CTChatAudioManager();
                }
            }
        }
        return mInstance;
    }

    public void setOnAudioStageListener(IMAudioStageCallBack listener) {
        this.mListener = listener;
    }

    public void prepareAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8034, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Cleared first so getVoiceLevel returns 1 until start has succeeded.
            isPrepared = false;
            String file = generalFilePath();
            // The path is stored before the recorder is built, so cancel can still delete it if
            // setup fails partway.
            mCurrentFilePathString = file;
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder and its settings,
            // output file, then prepare and start. The settings give mono audio at 8000 Hz and
            // 16000 bits per second, stopped after 60000 ms, that is 60 s.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(16000);
            mRecorder.setMaxDuration(60000);
            LogUtils.d("Aduio path:" + file);
            mRecorder.setOutputFile(file);
            mRecorder.prepare();
            mRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Frees and nulls the half-built recorder so release does not act on it; isPrepared
            // stays false, so getVoiceLevel keeps returning 1.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            if (mListener != null) {
                mListener.failedPrepares();
            }
        }
    }

    private void startCheckAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8035, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8041, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // The first pass only stores a reading. Each later pass compares with the
                    // previous reading and ends the thread silently when they are equal; otherwise
                    // it counts and waits 100 ms. After 10 differing readings, about one second,
                    // both listeners are told of a failure.
                    int num = -1;
                    int check = 0;
                    while ((check < 10)) {
                        int check2 = mRecorder.getMaxAmplitude();
                        if (num != -1) {
                            if (num == check2) {
                                return;
                            }
                            check++;
                            Thread.sleep(100);
                        }
                        num = check2;
                    }

                    if (mListener != null) {
                        mListener.failedPrepares();
                    }

                    if (mErrorListener != null) {
                        mErrorListener.onError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public int getVoiceLevel(int maxLevel) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxLevel)}, this, changeQuickRedirect, false, 8036, new Class[]{int.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        if (isPrepared) {
            try {
                // The peak amplitude since the last call is divided by 600. Above 1, the level is
                // maxLevel times its log10, truncated, plus 1. With maxLevel 7, amplitude 1800
                // gives 3, and 7 × 0.477 = 3.34 gives level 4. Amplitude 6000 gives 10, level 8,
                // clamped to 7.
                int result = mRecorder.getMaxAmplitude() / BASE;

                int currentLevel = result > 1 ? (int) (maxLevel * Math.log10(result)) + 1 : 0;
                // Levels below 3, near silence included, become a random value from 1 to 3 so the
                // display keeps moving. The clamp below still caps it at maxLevel.
                if (currentLevel < 3) {
                    currentLevel = (int) (Math.random() * 3) + 1;
                }
                return currentLevel > maxLevel ? maxLevel : currentLevel;
            } catch (Exception e) {
                // Any recorder error, such as a null or released recorder, shows the lowest level.
                return 1;
            }
        }

        return 1;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8037, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            if (mRecorder != null) {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The catch still releases, so the native recorder is freed
                // either way.
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (Exception e) {
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8038, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops the recorder before deleting the file, then clears the path so getCurrentFilePath
        // returns null afterwards.
        release();
        if (mCurrentFilePathString != null) {
            new File(mCurrentFilePathString).delete();
            mCurrentFilePathString = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePathString;
    }

    private String generalFilePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        File dir = new File(mDirString);
        // The mkdirs result is not checked. If the folder cannot be created, the error surfaces in
        // prepareAudio, which reports failedPrepares.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = generalFileName();
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }

    private String generalFileName() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8040, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // A random UUID gives each recording its own file, so earlier clips are not overwritten.
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * Lets a caller receive the amplitude check thread's failure signal alongside failedPrepares.
     */
    public interface OnAudioErrorListener {
        void onError();
    }
}
