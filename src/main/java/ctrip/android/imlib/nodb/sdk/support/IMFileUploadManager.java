/*
 * Singleton hub that passes upload progress on to registered listeners. Listeners are held through
 * WeakReference, so registering does not keep them alive, and entries whose listener has been
 * cleared are removed during removeListener and notifyChanged. notifyChanged posts one onProgress
 * call for each live listener through the UI-thread helper. Every access to the list is
 * synchronized on listenerList, so adding, removing and notifying may come from different threads.
 */
package ctrip.android.imlib.nodb.sdk.support;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class IMFileUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final IMFileUploadManager sInstance = new IMFileUploadManager();
    private final ArrayList<WeakReference<OnUploadProgressChangedListener>> listenerList = new ArrayList<>();

    private IMFileUploadManager() {
    }

    public static IMFileUploadManager getInstance() {
        return sInstance;
    }

    public interface OnUploadProgressChangedListener {
        void onProgress(String id, long total, long upload);
    }

    public void addProgressListener(OnUploadProgressChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8019, new Class[]{OnUploadProgressChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listenerList) {
            if (listener != null) {
                // Null is ignored. Adding the same listener twice creates two entries, and that
                // listener is then notified twice.
                listenerList.add(new WeakReference<>(listener));
            }
        }
    }

    public void removeListener(OnUploadProgressChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8020, new Class[]{OnUploadProgressChangedListener.class}, Void.TYPE).isSupported || listener == null) {
            return;
        }
        synchronized (listenerList) {
            Iterator<WeakReference<OnUploadProgressChangedListener>> it = listenerList.iterator();
            while (it.hasNext()) {
                WeakReference<OnUploadProgressChangedListener> ref = it.next();
                OnUploadProgressChangedListener current = ref.get();
                // Matches by identity, so every entry for this listener is removed, along with any
                // cleared reference found along the way.
                if (current == null || current == listener) {
                    it.remove();
                }
            }
        }
    }

    public void notifyChanged(final String filePath, final long total, final long sent) {
        // Progress is dropped when the path is empty, total is below 1 or sent exceeds total.
        // Total 100 with sent 150 is ignored; total 100 with sent 40 is passed on.
        if (PatchProxy.proxy(new Object[]{filePath, new Long(total), new Long(sent)}, this, changeQuickRedirect, false, 8021, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(filePath) || total < 1 || sent > total) {
            return;
        }
        synchronized (listenerList) {
            Iterator<WeakReference<OnUploadProgressChangedListener>> it = listenerList.iterator();
            while (it.hasNext()) {
                final OnUploadProgressChangedListener listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    // Each live listener is handed to ThreadUtils.runOnUiThread with the path and
                    // counts captured in this call.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listener.onProgress(filePath, total, sent);
                        }
                    });
                }
            }
        }
    }
}
