// Stand-in for ML Kit language identification (com.google.mlkit:language-id, Google Maven only; an on-device model
// run by native code); LanguageIdentification hands the work on to a served n-gram language detector.
package com.google.mlkit.nl.languageid;

public class LanguageIdentificationOptions {
    final float confidenceThreshold;

    private LanguageIdentificationOptions(float threshold) {
        confidenceThreshold = threshold;
    }

    public static class Builder {
        private float threshold = 0.5f;

        public Builder setConfidenceThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public LanguageIdentificationOptions build() {
            return new LanguageIdentificationOptions(threshold);
        }
    }
}
