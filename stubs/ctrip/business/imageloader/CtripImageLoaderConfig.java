// Stand-in for the maker's image loader configuration, not in the first commit: called members only.
package ctrip.business.imageloader;

import android.content.Context;

public class CtripImageLoaderConfig {
    public final Context context;
    public final String userAgent;
    public final boolean httpsMode;
    public final DisplayImageOptions defaultDisplayImageOptions;

    private CtripImageLoaderConfig(Builder b) {
        context = b.context;
        userAgent = b.userAgent;
        httpsMode = b.httpsMode;
        defaultDisplayImageOptions = b.options;
    }

    public static class Builder {
        private final Context context;
        private String userAgent;
        private boolean httpsMode = true;
        private DisplayImageOptions options;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder httpsMode(boolean httpsMode) {
            this.httpsMode = httpsMode;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            this.options = options;
            return this;
        }

        public CtripImageLoaderConfig build() {
            return new CtripImageLoaderConfig(this);
        }
    }
}
