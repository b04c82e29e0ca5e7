// Stand-in for the maker's android.common.lib.imageloader.fresco.CtripImageLoaderConfig (not in the first commit), written by this project.
package android.common.lib.imageloader.fresco;

import android.common.lib.imageloader.core.DisplayImageOptions;
import android.content.Context;

/** Set-up of FrescoImageLoader: context, default options, https upgrade, user agent. */
public class CtripImageLoaderConfig {
    public final Context context;
    public final DisplayImageOptions defaultDisplayImageOptions;
    public final boolean httpsMode;
    public final String userAgent;

    private CtripImageLoaderConfig(Builder b) {
        context = b.context;
        // A missing default is replaced by a Builder-default DisplayImageOptions, which caches in
        // memory and on disk with a 300 fade. defaultDisplayImageOptions is therefore never null.
        defaultDisplayImageOptions = b.defaultDisplayImageOptions != null ? b.defaultDisplayImageOptions : new DisplayImageOptions.Builder().build();
        httpsMode = b.httpsMode;
        userAgent = b.userAgent;
    }

    public static class Builder {
        private final Context context;
        private DisplayImageOptions defaultDisplayImageOptions;
        /**
         * httpsMode starts false and userAgent null until their setters run.
         */
        private boolean httpsMode;
        private String userAgent;

        public Builder(Context context) {
            // Keeps the application context when there is one, so the config does not hold a
            // short-lived context such as an Activity. A null context throws NullPointerException
            // here.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            defaultDisplayImageOptions = options;
            return this;
        }

        public Builder httpsMode(boolean https) {
            httpsMode = https;
            return this;
        }

        public Builder userAgent(String ua) {
            userAgent = ua;
            return this;
        }

        public CtripImageLoaderConfig build() {
            return new CtripImageLoaderConfig(this);
        }
    }
}
