/*
 * Singleton that creates, shows and dismisses in-app permission notify views keyed by a permsId
 * string, and forwards their touch callbacks to a per-id PermsListener. showPerms validates the
 * config and then, on the main thread, chains createView, applyConfig, registerListener and
 * displayView; the order matters because each later step looks the view up in weakViews. Views and
 * listeners are held only by weak references in two maps, and dismissView clears both together.
 * One main-looper Handler carries the runOnMainThread posts and the delayed DelayedDismissTask
 * runs, using the delay from the last applied config.
 */
package com.lantalio.faceverify.permission.notify;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NotifyManager implements NotifyListener {
    private static NotifyManager instance;
    /**
     * Views by permsId; there is at most one per id, because createView dismisses any existing
     * view before inserting the new one.
     */
    final Map<String, WeakReference<PermsNotifyView>> weakViews = new HashMap<>();
    private final Map<String, WeakReference<PermsListener>> weakListeners = new HashMap<>();
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Shared auto-dismiss delay in ms, overwritten by each applyConfig, so scheduleDismiss uses
     * the most recently shown view's duration; it is 0 before any config is applied.
     */
    private int delayMs;

    private NotifyManager() {

    }

    public interface MainThreadTask {
        void execute();
    }

    /**
     * Does nothing if the id has no live view. Otherwise it first clears the view's callback, so
     * touches or focus changes during the exit animation no longer reach this manager. It then
     * posts removal to the view's own queue and drops both map entries for the id.
     */
    void dismissView(final boolean animate, String permsId) {
        WeakReference<PermsNotifyView> viewWeakReference = weakViews.get(permsId);
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            PermsNotifyView permsNotifyView = viewWeakReference.get();
            permsNotifyView.clearNotifyAction();
            permsNotifyView.post(new RemoveViewRunnable(permsNotifyView, animate));
            weakViews.remove(permsId);
            weakListeners.remove(permsId);
        }
    }

    public void dismissOnMainThread(final boolean animate, final String permsId) {
        runOnMainThread(new MainThreadTask() {
            @Override
            public void execute() {
                dismissView(animate, permsId);
            }
        });
    }

    public void dismissAll() {
        runOnMainThread(new DismissAllTask(this));
    }

    /**
     * Re-arms the auto-dismiss after a touch that neither confirmed nor opened settings; it adds a
     * new task without removing others, relying on cancelScheduledDismiss at touch down.
     */
    public void scheduleDismiss(String permsId) {
        Runnable dismissTask = new DelayedDismissTask(this, permsId);
        handler.postDelayed(dismissTask, delayMs);
    }

    public void dismissAllViews() {
        runOnMainThread(new DismissAllTask(this));
    }

    /**
     * Tap on the view: notify the listener if it is still alive, then dismiss with animation
     * either way.
     */
    @Override
    public void onConfirm(String permsId) {
        WeakReference<PermsListener> permsListenerWeakReference = weakListeners.get(permsId);
        if (permsListenerWeakReference != null && permsListenerWeakReference.get() != null) {
            PermsListener permsListener = permsListenerWeakReference.get();
            permsListener.onConfirm(permsId);
        }
        dismissOnMainThread(true, permsId);
    }

    public void cancelScheduledDismiss() {
        // Passing null removes every pending callback and message on this handler, so this cancels
        // the delayed dismiss of every shown view and any queued runOnMainThread task, not just
        // one id's.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lazily creates the single instance; the inner null check stops two racing first callers from
     * both constructing one.
     */
    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSettings(String permsId) {
        WeakReference<PermsListener> permsListenerWeakReference = weakListeners.get(permsId);
        if (permsListenerWeakReference != null && permsListenerWeakReference.get() != null) {
            PermsListener permsListener = permsListenerWeakReference.get();
            permsListener.onSettings(permsId);
        }
        dismissOnMainThread(true, permsId);
    }

    public void showPerms(final Activity activity, final NotifyConfig config, final String permsId, final PermsListener listener) {
        // Rejects the request silently on an empty title or subtitle, a null activity or an empty
        // permsId; for example, an empty result from buildDescription means nothing is shown.
        if (TextUtils.isEmpty(config.getTitle()) || TextUtils.isEmpty(config.getSubTitle())
                || activity == null || TextUtils.isEmpty(permsId)) {
            return;
        }

        runOnMainThread(new MainThreadTask() {
            @Override
            public void execute() {
                // The order is required: applyConfig and displayView act only if createView stored
                // a live view for permsId, and registerListener must come before displayView
                // because show fires onShow, which looks the listener up.
                createView(activity, permsId).
                        applyConfig(config, permsId).
                        registerListener(listener, permsId).
                        displayView(permsId);
            }
        });
    }

    private void runOnMainThread(final MainThreadTask task) {
        // Runs inline when already on the main thread, so the effect is visible before the call
        // returns; otherwise the task is queued on the main-looper handler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.execute();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
        }
    }

    NotifyManager createView(Activity activity, String permsId) {
        // Removes any view already shown for this id, without animation, so the new one replaces
        // it.
        dismissView(false, permsId);
        WeakReference<PermsNotifyView> permsNotifyViewWeakReference = new WeakReference<>(new PermsNotifyView(activity));
        permsNotifyViewWeakReference.get().setNotifyAction(this);
        permsNotifyViewWeakReference.get().setPermsID(permsId);
        weakViews.put(permsId, permsNotifyViewWeakReference);
        return this;
    }

    void displayView(String permsId) {
        WeakReference<PermsNotifyView> viewWeakReference = weakViews.get(permsId);
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            viewWeakReference.get().show();
            // Schedules the dismiss after delayMs; with the helper's Integer.MAX_VALUE duration
            // that is about 24.8 days, so in practice the view stays until touched or dismissed.
            Runnable dismissTask = new DelayedDismissTask(this, permsId);
            handler.postDelayed(dismissTask, delayMs);

        }
    }

    NotifyManager applyConfig(NotifyConfig config, String permsID) {
        WeakReference<PermsNotifyView> viewWeakReference = weakViews.get(permsID);
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            PermsNotifyView permsNotifyView = viewWeakReference.get();
            permsNotifyView.setMainTitleFormatted(config.getTitle(), false);
            permsNotifyView.setSubTitleFormatted(config.getSubTitle(), false);
            // The duration is copied into the shared delayMs only when a live view exists for the
            // id.
            delayMs = config.getDurationMs();
        }
        return this;
    }

    /**
     * The listener is held weakly, so one with no other strong reference, such as the
     * EmptyPermsListener the helper creates inline, may be collected, and its callbacks are then
     * skipped.
     */
    NotifyManager registerListener(PermsListener listener, String permsId) {
        weakListeners.put(permsId, new WeakReference<>(listener));
        return this;
    }

    /**
     * Called from PermsNotifyView.show; unlike confirm and settings, this does not dismiss the
     * view.
     */
    @Override
    public void onShow(String permsId) {
        WeakReference<PermsListener> permsListenerWeakReference = weakListeners.get(permsId);
        if (permsListenerWeakReference != null && permsListenerWeakReference.get() != null) {
            PermsListener permsListener = permsListenerWeakReference.get();
            permsListener.onShow(permsId);
        }
    }
}
