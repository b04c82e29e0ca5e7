// Stand-in for the maker's HTTP helper thread (ctrip.android.http.CtripHTTPThread): a started HandlerThread.
package ctrip.android.http;

import android.os.HandlerThread;

public class CtripHTTPThread extends HandlerThread {
    public CtripHTTPThread(String name) {
        super(name);
        start();
    }
}
