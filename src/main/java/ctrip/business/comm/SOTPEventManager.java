/*
 * Passes request lifecycle events on to registered listeners through one shared instance reached
 * by INSTANCE(). Each perform method wraps a loop over the listener list in a Runnable and runs it
 * at once on the calling thread through wrapException. wrapException catches and logs any
 * Exception instead of letting it reach the caller. Listeners are called in the order they were
 * added.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SOTP事件管理
 *
 */
public class SOTPEventManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a plain list, so adding the same listener twice makes it receive each event twice,
     * and removeSOTPEventListener then removes only one of the two entries.
     */
    private List<SOTPEventListener> listeners = new ArrayList<SOTPEventListener>();

    public static SOTPEventManager INSTANCE() {
        return InstanceHolder.instance;
    }

    // Holder class for the lazily created singleton instance.
    public static class InstanceHolder {
        public static SOTPEventManager instance = new SOTPEventManager();
    }

    /**
     * Runs the task synchronously; on an Exception it prints the stack trace and logs the tag and
     * message under the tag SOTPConnection, so the caller never sees the failure.
     */
    private void wrapException(String tag, Runnable runnable) {
        // When a redirect is installed, PatchProxy reports isSupported and the method returns
        // without running its own body; the same check opens every method in this class, including
        // the Runnable bodies.
        if (PatchProxy.proxy(new Object[]{tag, runnable}, this, changeQuickRedirect, false, 36029, new Class[]{String.class, Runnable.class}).isSupported) {
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("SOTPConnection", "error when " + tag + "," + e.getMessage());
        }

    }

    public void addSOTPEventListener(SOTPEventListener sotpEventListener) {
        if (PatchProxy.proxy(new Object[]{sotpEventListener}, this, changeQuickRedirect, false, 36024, new Class[]{SOTPEventListener.class}).isSupported) {
            return;
        }
        this.listeners.add(sotpEventListener);
    }

    public void performRequestFinish(final BusinessRequestEntity request, final BusinessResponseEntity response, final SOTPClient.SOTPError error) {
        if (PatchProxy.proxy(new Object[]{request, response, error}, this, changeQuickRedirect, false, 36028, new Class[]{BusinessRequestEntity.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
            return;
        }
        wrapException("performRequestFinish", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36032, new Class[0]).isSupported) {
                    return;
                }
                // The whole loop runs inside one try, so an exception from one listener ends the
                // loop and the listeners after it get no callback for this event.
                for (SOTPEventListener sotpEventListener : listeners) {
                    sotpEventListener.performRequestFinish(request, response, error);
                }
            }
        });
    }

    public void performRequestStart(final BusinessRequestEntity request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 36026, new Class[]{BusinessRequestEntity.class}).isSupported) {
            return;
        }
        wrapException("performRequestStart", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36030, new Class[0]).isSupported) {
                    return;
                }
                for (SOTPEventListener sotpEventListener : listeners) {
                    sotpEventListener.performRequestStart(request);
                }
            }
        });
    }

    public void performRequestStartExecute(final BusinessRequestEntity request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 36027, new Class[]{BusinessRequestEntity.class}).isSupported) {
            return;
        }
        wrapException("performRequestStartExecute", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36031, new Class[0]).isSupported) {
                    return;
                }
                for (SOTPEventListener sotpEventListener : listeners) {
                    sotpEventListener.performRequestStartExecute(request);
                }
            }
        });
    }

    /**
     * Callback contract for the three events; each method is called once per registered entry for
     * every matching perform call.
     */
    public interface SOTPEventListener {

        void performRequestFinish(BusinessRequestEntity request, BusinessResponseEntity response, SOTPClient.SOTPError error);

        void performRequestStart(BusinessRequestEntity request);

        void performRequestStartExecute(BusinessRequestEntity request);
    }

    /**
     * Removes the first entry that equals the argument; nothing happens if the listener was never
     * added.
     */
    public void removeSOTPEventListener(SOTPEventListener sotpEventListener) {
        if (PatchProxy.proxy(new Object[]{sotpEventListener}, this, changeQuickRedirect, false, 36025, new Class[]{SOTPEventListener.class}).isSupported) {
            return;
        }
        this.listeners.remove(sotpEventListener);
    }

}
