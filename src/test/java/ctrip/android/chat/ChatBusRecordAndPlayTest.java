package ctrip.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.ctrip.implus.kit.listener.IMPlusAudioRecordCallBack;
import com.ctrip.implus.kit.manager.RecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.bus.BusImpl;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.imlib.nodb.sdk.callback.IMAudioPalyCallBack;
import ctrip.foundation.FoundationContextHolder;

// A voice message as the chat screen records and plays it, through the bus host "chat": prepare_record starts
// the IM library's recorder (Robolectric's MediaRecorder), finish_record after more than a second hands over the
// recorded file and its length, and audio_play plays that file (Robolectric's MediaPlayer, which is told the
// file's length as a device's media engine would read it) to its end.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatBusRecordAndPlayTest {

    @Test
    public void aVoiceIsRecordedThenPlayedThroughTheChatBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app); // as the app's start does
        BusManager.init(new BusImpl());
        final BlockingQueue<Object[]> recorded = new ArrayBlockingQueue<>(2);
        Bus.callData(app, "chat/prepare_record", "voice", (IMPlusAudioRecordCallBack) (seconds, path) -> recorded.add(new Object[]{seconds, path}));
        Field held = RecordManager.class.getDeclaredField("mTime");
        held.setAccessible(true);
        for (long until = System.currentTimeMillis() + 30000; held.getFloat(RecordManager.getInstance(app)) < 1.5f && System.currentTimeMillis() < until; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(); // the user holds the button (over a second by the recorder's count: a shorter recording is dropped)
        }
        Bus.callData(app, "chat/finish_record", "voice");
        Object[] got = null;
        for (long until = System.currentTimeMillis() + 5000; got == null && System.currentTimeMillis() < until; ) {
            ShadowLooper.idleMainLooper();
            got = recorded.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no recording was handed over", got);
        assertTrue("recorded " + got[0] + " s", (Float) got[0] >= 1f);
        String path = (String) got[1];
        assertTrue(path, path.endsWith(".amr"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1500, 0));
        final List<String> stages = new CopyOnWriteArrayList<>();
        Bus.callData(app, "chat/audio_play", "voice", path, new IMAudioPalyCallBack() {
            public void onPrepared() { stages.add("prepared"); }
            public void onComplete() { stages.add("complete"); }
            public void onError() { stages.add("error"); }
            public void onPause() { stages.add("pause"); }
            public void onResume() { stages.add("resume"); }
            public void onStop() { stages.add("stop"); }
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("prepared", "complete"), stages);
    }
}
