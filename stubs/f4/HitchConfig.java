// Stand-in for the maker's APM SDK (one-word obfuscated package, no copy in the tree), not in the first commit: called members only.
package f4;

import android.app.Activity;

/** Which pages the frame-hitch monitor watches. */
public class HitchConfig {
    private PageDetector pageDetector;

    public interface PageDetector {
        boolean isPageEnableDetect(Activity activity);
    }

    public PageDetector getPageDetector() {
        return pageDetector;
    }

    public static class Builder {
        private final HitchConfig config = new HitchConfig();

        public Builder setPageDetector(PageDetector detector) {
            config.pageDetector = detector;
            return this;
        }

        public HitchConfig build() {
            return config;
        }
    }
}
