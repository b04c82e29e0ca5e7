// Stand-in for the maker's shaded Smack (ctrip.android.jivesoftware): told when the server stops answering pings.
package ctrip.android.jivesoftware.smackx.ping;

public interface PingFailedListener {
    void pingFailed();
}
