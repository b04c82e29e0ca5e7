/*
 * Android Service that serves as the SDK entry point and holds one IMXMPPManager for its lifetime.
 * Binding and starting both pass the application context to the manager and start it, so either
 * path brings the IM layer up. onDestroy unregisters from EventBus and resets the manager, and
 * removing the app's task stops the service. Bound clients reach the service, and through it the
 * manager, via IMServiceBinder.
 */
package ctrip.android.imlib.nodb.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * sdk 入口service
 */

public class IMService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IMLogger logger = IMLogger.getLogger(IMService.class);
    private IMServiceBinder binder = new IMServiceBinder();
    private IMXMPPManager imxmppManager = IMXMPPManager.instance();

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6906, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        logger.i("IMService onBind");
        // Same start sequence as onStartCommand, so a client that only binds still starts the
        // manager; if both paths run, it is started twice.
        Context context = getApplicationContext();
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();
        return binder;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i("IMService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.i("IMService onDestroy");
        // Cleanup runs before super.onDestroy.
        EventBus.getDefault().unregister(this);
        imxmppManager.reset();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 6909, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        logger.i("IMService onStartCommand");
        Context context = getApplicationContext();
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (PatchProxy.proxy(new Object[]{rootIntent}, this, changeQuickRedirect, false, 6910, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d("imservice#onTaskRemoved");
        // Stopping leads to onDestroy, which resets the manager.
        stopSelf();
    }

    public IMXMPPManager getImxmppManager() {
        return imxmppManager;
    }

    public class IMServiceBinder extends Binder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public IMService getService() {
            return IMService.this;
        }
    }

}
