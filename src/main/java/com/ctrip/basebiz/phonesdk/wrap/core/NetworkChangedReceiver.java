/*
 * Listens for connectivity broadcasts and asks PhoneClient to react when a Wi-Fi or mobile network
 * becomes connected and available. The sticky broadcast delivered at registration is logged but
 * neither traced nor passed on, and disconnects never reach onNetworkChanged.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkChangedReceiver extends BroadcastReceiver
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private PhoneClient phoneClient;
    private boolean isFirstReceiveBroadcast;

    public NetworkChangedReceiver(PhoneClient phoneClient)
    {
        this.phoneClient = phoneClient;
        this.isFirstReceiveBroadcast = true;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 78, new Class[]{Context.class, Intent.class}).isSupported) {
            return;
        }
        LogWriter.d("enter onReceive method; action = " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            // True for the cached broadcast Android replays right after registerReceiver, which
            // describes the current network rather than a change.
            boolean isFirst = isInitialStickyBroadcast();
            LogWriter.i("aaaaa=============== = " + isFirst);

            if(!isFirst)
            {
                LogTraceUtils.commonLogEvent(23, null);
            }


            // The extra may be absent, in which case info is null and the broadcast is ignored
            // after the trace event.
            NetworkInfo info = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null)
            {
                LogWriter.i("network info = " + info.toString());
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable())
                {
                    LogWriter.i("info state: " + info.getState() + "   info isAvailable: " + info.isAvailable()
                            + "   info type: " + NetworkInfoHook.getType(info) + "   isFirstReceiveBroadcast: " + isFirstReceiveBroadcast);

                    // The type comes through NetworkInfoHook, which returns -1 when its policy
                    // blocks the call; -1 matches neither constant, so nothing further happens.
                    if (ConnectivityManager.TYPE_WIFI == NetworkInfoHook.getType(info)
                            || ConnectivityManager.TYPE_MOBILE == NetworkInfoHook.getType(info))
                    {
                        LogWriter.i((ConnectivityManager.TYPE_WIFI == NetworkInfoHook.getType(info) ? "wifi " : "mobile ") + " Connected ");
                        // the sticky broadcast delivered on registration is not a real change
                        if (isFirst)
                        {
                            return;
                        }

                        // No deduplication is done, so each later broadcast reporting a connected
                        // Wi-Fi or mobile network triggers this again.
                        phoneClient.onNetworkChanged();
                    }
                }
            }
        }
    }

    public void setFirstReceiveBroadcast(boolean firstReceiveBroadcast) {
        isFirstReceiveBroadcast = firstReceiveBroadcast;
    }
}
