// Stands in for the maker's foundation SDK class ctrip.foundation.ping.HostPinger (network
// diagnosis ping). It times a TCP connect (ms) and reports it on the main thread, -1 when lost. The
// host the code names is never contacted: the setting ping.host (host[:port], port 80 by default)
// names the host to reach; with no setting there is none, so every ping is lost.
package ctrip.foundation.ping;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;

public class HostPinger {
    private static final int TIMEOUT_MS = 2000;
    private final HostPingFinishedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface HostPingFinishedListener {
        void onHostPingFinished(String host, float interval);
    }

    public HostPinger(HostPingFinishedListener listener) {
        this.listener = listener;
    }

    public void pingHost(final String host) {
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            float interval = connectMillis(System.getProperty("ping.host"));
            handler.post(() -> listener.onHostPingFinished(host, interval));
        }, "HostPinger").start();
    }

    private static float connectMillis(String target) {
        if (target == null || target.isEmpty()) {
            return -1f;
        }
        int colon = target.lastIndexOf(':');
        String name = colon < 0 ? target : target.substring(0, colon);
        int port = colon < 0 ? 80 : Integer.parseInt(target.substring(colon + 1));
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(name, port), TIMEOUT_MS);
            return (System.nanoTime() - start) / 1e6f;
        } catch (Exception e) {
            return -1f;
        }
    }
}
