// Stand-in for the maker's album thread helper (ctrip.business.pic.album.core.AlbumExecutor), not in the first commit.
package ctrip.business.pic.album.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs album work on one background thread and results on the UI thread. */
public class AlbumExecutor {
    private static final AlbumExecutor INSTANCE = new AlbumExecutor();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AlbumExecutor getInstance() {
        return INSTANCE;
    }

    public void runWorker(Runnable r) {
        worker.execute(r);
    }

    public void runUI(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
