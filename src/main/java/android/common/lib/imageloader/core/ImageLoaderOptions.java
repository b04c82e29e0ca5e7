// Stand-in for the maker's android.common.lib.imageloader.core.ImageLoaderOptions (not in the first commit), written by this project.
package android.common.lib.imageloader.core;

/** Which engine ImageLoaderManager uses. */
public class ImageLoaderOptions {
    public enum LoaderEngine {
        FRESCO, GLIDE
    }

    private final LoaderEngine loaderEngine;

    /**
     * The engine is never null, because the Builder starts at FRESCO and refuses null.
     */
    private ImageLoaderOptions(Builder b) {
        loaderEngine = b.loaderEngine;
    }

    /**
     * Same result as an untouched Builder, so the engine is FRESCO.
     */
    public static ImageLoaderOptions createDefault() {
        return new Builder().build();
    }

    public LoaderEngine getLoaderEngine() {
        return loaderEngine;
    }

    public static class Builder {
        private LoaderEngine loaderEngine = LoaderEngine.FRESCO;

        public Builder setLoaderEngine(LoaderEngine engine) {
            // A null engine is ignored, keeping the engine set before, or FRESCO if none was.
            if (engine != null) {
                loaderEngine = engine;
            }
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
