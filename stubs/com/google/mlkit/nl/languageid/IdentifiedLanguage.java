// Stand-in for ML Kit language identification (com.google.mlkit:language-id, Google Maven only; an on-device model
// run by native code); LanguageIdentification hands the work on to a served n-gram language detector.
package com.google.mlkit.nl.languageid;

public class IdentifiedLanguage {
    private final String languageTag;
    private final float confidence;

    public IdentifiedLanguage(String languageTag, float confidence) {
        this.languageTag = languageTag;
        this.confidence = confidence;
    }

    public String getLanguageTag() { return languageTag; }
    public float getConfidence() { return confidence; }
}
