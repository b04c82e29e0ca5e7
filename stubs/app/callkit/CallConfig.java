// Stands in for the VoIP kit's call configuration (invented package app.callkit): a value object
// built by VoipManager through its Builder and read by app.voip.CallResultHolder.init. It is not
// ctrip.voip.callkit.util.CallConfig, the static settings that the call code reads.
package app.callkit;

import app.image.callback.ImageLoadRequester;

import ctrip.voip.callkit.bean.CallEnvironment;

public class CallConfig {
    public String appId;
    public String appKey;
    public String host;
    public int maxRetry;
    public CallEnvironment environment;
    public int avatarRes;
    public int placeholderAvatarRes;
    public String userId;
    public String ticket;
    public String appCode;
    public boolean pushEnabled;
    public int pushIcon;
    public String inCallDisplayName;
    public String proxyIp;
    public boolean inCallDisableNotification = true;
    public ImageLoadRequester avatarLoader;

    public static class Builder {
        private final CallConfig c = new CallConfig();

        public Builder setAppId(String v) { c.appId = v; return this; }
        public Builder setAppKey(String v) { c.appKey = v; return this; }
        public Builder setHost(String v) { c.host = v; return this; }
        public Builder setMaxRetry(int v) { c.maxRetry = v; return this; }
        public Builder setEnvironment(CallEnvironment v) { c.environment = v; return this; }
        public Builder setAvatarRes(int v) { c.avatarRes = v; return this; }
        public Builder setPlaceholderAvatarRes(int v) { c.placeholderAvatarRes = v; return this; }
        public Builder setUserId(String v) { c.userId = v; return this; }
        public Builder setTicket(String v) { c.ticket = v; return this; }
        public Builder setAppCode(String v) { c.appCode = v; return this; }
        public Builder setPushEnabled(boolean v) { c.pushEnabled = v; return this; }
        public Builder setPushIcon(int v) { c.pushIcon = v; return this; }
        public Builder setInCallDisplayName(String v) { c.inCallDisplayName = v; return this; }
        public Builder setProxyIp(String v) { c.proxyIp = v; return this; }
        public Builder setInCallDisableNotification(boolean v) { c.inCallDisableNotification = v; return this; }
        public Builder setAvatarLoader(ImageLoadRequester v) { c.avatarLoader = v; return this; }

        public CallConfig build() { return c; }
    }
}
