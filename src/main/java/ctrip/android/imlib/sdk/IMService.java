/*
 * An Android Service that hosts the shared IMXMPPManager. Each start command or bind starts the
 * manager with the application context; destruction unregisters the service from the event helper
 * and resets the manager. Binding returns a binder whose getService gives callers this instance,
 * and through getImxmppManager, the manager. Removing the app's task stops the service.
 */
package ctrip.android.imlib.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

public class IMService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMServiceBinder binder = new IMServiceBinder();
    private IMLogger logger = IMLogger.getLogger(IMService.class);
    /**
     * Taken from the shared singleton when the service is constructed, so this service and other
     * callers work with the same manager.
     */
    private IMXMPPManager imxmppManager = IMXMPPManager.instance();

    public class IMServiceBinder extends Binder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public IMService getService() {
            return IMService.this;
        }
    }

    public IMXMPPManager getImxmppManager() {
        return this.imxmppManager;
    }

    /**
     * Starts the manager before returning the binder, so bound clients get a started manager.
     * onStartCommand runs the same start sequence, so a service that is both started and bound
     * runs it twice.
     */
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14235, new Class[]{Intent.class});
        if (proxy.isSupported) {
            return (IBinder) proxy.result;
        }
        this.logger.i("IMService onBind");
        Context applicationContext = getApplicationContext();
        this.imxmppManager.onStartIMManager(applicationContext);
        this.imxmppManager.doOnStart();
        return this.binder;
    }

    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14236, new Class[0]).isSupported) {
            this.logger.i("IMService onCreate");
            super.onCreate();
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14237, new Class[0]).isSupported) {
            this.logger.i("IMService onDestroy");
            CTIMHelperHolder.getEventHelper().unregister(this);
            this.imxmppManager.reset();
            super.onDestroy();
        }
    }

    /**
     * Returns 1, Android's START_STICKY, so the system recreates the service after killing it. The
     * intent, which may then be null, is never read here.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Boxes the int arguments for PatchProxy; Integer.TYPE keeps the primitive parameter types
        // in the signature.
        Object[] args = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 14238, new Class[]{Intent.class, cls, cls});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        this.logger.i("IMService onStartCommand");
        Context applicationContext = getApplicationContext();
        this.imxmppManager.onStartIMManager(applicationContext);
        this.imxmppManager.doOnStart();
        return 1;
    }

    /**
     * stopSelf leads to onDestroy and the manager reset once no clients are bound.
     */
    public void onTaskRemoved(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14239, new Class[]{Intent.class}).isSupported) {
            this.logger.d("imservice#onTaskRemoved");
            stopSelf();
        }
    }
}
