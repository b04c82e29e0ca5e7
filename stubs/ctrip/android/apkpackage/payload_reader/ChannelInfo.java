// Stand-in for the maker's APK channel payload reader (ctrip.android.apkpackage.payload_reader, a
// Walle fork; not served): the channel an APK was packaged for and its extra key/values.
package ctrip.android.apkpackage.payload_reader;

import java.util.Map;

public class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
