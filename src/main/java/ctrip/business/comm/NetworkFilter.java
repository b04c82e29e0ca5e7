/*
 * Keeps a cellular Network with internet capability available to callers by registering a
 * ConnectivityManager request on demand. getMobileNetwork starts the request when no network is
 * held. The registered callback later stores the granted network in currentNetwork. When the
 * network is lost, blocked or unavailable, the callback clears both the network and
 * networkRequested, which lets the next getMobileNetwork call request again. All state is static
 * and shared by every caller, and disabled makes getMobileNetwork return null without requesting.
 */
package ctrip.business.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.FoundationContextHolder;

public class NetworkFilter {
    /**
     * Written through setCurrentNetwork by the request callbacks, and null until a cellular
     * network is reported available.
     */
    private static Network currentNetwork;
    private static boolean disabled;
    /**
     * True from a successful requestNetwork call until the callback reports loss, block or
     * unavailability. While true, requestMobileNetwork will not register again.
     */
    private static boolean networkRequested;
    /**
     * The most recent callback, kept so it can be unregistered before a new one is registered.
     */
    private static ConnectivityManager.NetworkCallback mobileCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    static void setCurrentNetwork(Network network) {
        currentNetwork = network;
    }

    static void setNetworkRequested(boolean isRequestedNetwork) {
        networkRequested = isRequestedNetwork;
    }

    private static void requestMobileNetwork() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35958, new Class[0]).isSupported) {
            return;
        }
        try {
            Context context = FoundationContextHolder.getContext();
            // Does nothing without a context or while a request is still outstanding.
            if (context != null && !networkRequested) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
                requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                NetworkRequest mobileRequest = requestBuilder.build();
                // Unregistering the previous callback first keeps at most one request from this
                // class registered. Failures here are ignored so the new request still goes ahead.
                if (mobileCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(mobileCallback);
                    } catch (Throwable ignored) {
                    }
                }
                mobileCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 35960, new Class[]{Network.class}).isSupported) {
                            return;
                        }
                        NetworkFilter.setCurrentNetwork(network);
                        CommLogUtil.e("NetworkFilter", "onAvailable network:" + (network == null ? "" : network.hashCode()));
                    }

                    @Override
                    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                        if (PatchProxy.proxy(new Object[]{network, new Byte(blocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35963, new Class[]{Network.class, Boolean.TYPE}).isSupported) {
                            return;
                        }
                        // Only a block clears the network. An unblock is just logged, and
                        // currentNetwork stays null until a later onAvailable sets it.
                        if (blocked) {
                            NetworkFilter.setCurrentNetwork(null);
                            NetworkFilter.setNetworkRequested(false);
                        }
                        CommLogUtil.e("NetworkFilter", "onBlockedStatusChanged network:" + (network == null ? "" : network.hashCode()) + ";blocked:" + blocked);
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 35961, new Class[]{Network.class}).isSupported) {
                            return;
                        }
                        NetworkFilter.setCurrentNetwork(null);
                        NetworkFilter.setNetworkRequested(false);
                        CommLogUtil.e("NetworkFilter", "onLost network:" + (network == null ? "" : network.hashCode()));
                    }

                    @Override
                    public void onUnavailable() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35962, new Class[0]).isSupported) {
                            return;
                        }
                        NetworkFilter.setCurrentNetwork(null);
                        NetworkFilter.setNetworkRequested(false);
                        CommLogUtil.e("NetworkFilter", "onUnavailable");
                    }
                };
                // The callbacks arrive later, so the getMobileNetwork call that triggered this
                // request may still return null.
                connectivityManager.requestNetwork(mobileRequest, mobileCallback);
                // The flag is set only after requestNetwork returns. If that call throws, the flag
                // stays false and the next getMobileNetwork tries again.
                networkRequested = true;
            }
        } catch (Throwable t) {
            // Any failure is only logged, and getMobileNetwork then returns whatever
            // currentNetwork holds.
            CommLogUtil.e("NetworkFilter", "filterMobileDataNetwork exception.");
        }
    }

    public static Network getMobileNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35957, new Class[0]);
        if (result.isSupported) {
            return (Network) result.result;
        }
        if (disabled) {
            return null;
        }
        // Only a null network triggers a request, so a held network is returned without any check
        // against the system.
        if (currentNetwork == null) {
            requestMobileNetwork();
        }
        return currentNetwork;
    }

    /**
     * Reads the cached network only: it neither starts a request nor looks at disabled.
     */
    public static boolean hasMobileNetwork() {
        return currentNetwork != null;
    }

    /**
     * Affects only getMobileNetwork. It neither unregisters the callback nor clears
     * currentNetwork, so hasMobileNetwork can still return true.
     */
    public static void setDisabled(boolean disabled) {
        NetworkFilter.disabled = disabled;
    }
}
