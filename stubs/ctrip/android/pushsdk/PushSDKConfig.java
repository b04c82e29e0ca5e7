// Stand-in for the maker's push SDK config (ctrip.android.pushsdk.PushSDKConfig): app id, client id,
// context, debug flag and environment, made with a builder.
package ctrip.android.pushsdk;

import android.content.Context;

public class PushSDKConfig {
    public enum PushEnv { PRO, UAT, FAT }

    public Context context;
    public String appId;
    public String clientId;
    public boolean debugable;
    public PushEnv pushEnv = PushEnv.PRO;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PushSDKConfig config = new PushSDKConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder setDebugable(boolean debugable) {
            config.debugable = debugable;
            return this;
        }

        public Builder setPushEnv(PushEnv env) {
            config.pushEnv = env;
            return this;
        }

        public PushSDKConfig build() {
            return config;
        }
    }
}
