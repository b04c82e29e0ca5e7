// Stand-in for ML Kit language identification (com.google.mlkit:language-id, Google Maven only; an on-device model
// run by native code). It hands on to the served n-gram language detector (com.optimaize.languagedetector) with
// ML Kit's rules: the best language if its confidence reaches the threshold, else "und" (undetermined); the
// possible languages are those at or above the threshold (0.01 by default), or "und" alone.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageIdentification {
    private static LanguageDetector detector;

    private static synchronized LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build();
        }
        return detector;
    }

    /** Languages with their confidence, most likely first (tags as ML Kit gives them: "en", "zh", …). */
    private static List<IdentifiedLanguage> identify(String text, float threshold) throws IOException {
        List<IdentifiedLanguage> out = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return out;
        for (DetectedLanguage d : detector().getProbabilities(
                CommonTextObjectFactories.forDetectingShortCleanText().forText(text))) {
            if (d.getProbability() >= threshold) {
                out.add(new IdentifiedLanguage(d.getLocale().getLanguage(), (float) d.getProbability()));
            }
        }
        return out;
    }

    public static LanguageIdentifier getClient() {
        return getClient(new LanguageIdentificationOptions.Builder().build());
    }

    public static LanguageIdentifier getClient(LanguageIdentificationOptions options) {
        return new LanguageIdentifier() {
            @Override
            public Task<String> identifyLanguage(String text) {
                try {
                    List<IdentifiedLanguage> found = identify(text, options.confidenceThreshold);
                    return Tasks.forResult(found.isEmpty() ? UNDETERMINED_LANGUAGE_TAG : found.get(0).getLanguageTag());
                } catch (IOException e) {
                    return Tasks.forException(e);
                }
            }

            @Override
            public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text) {
                try {
                    List<IdentifiedLanguage> found = identify(text, 0.01f);
                    return Tasks.forResult(found.isEmpty()
                            ? Collections.singletonList(new IdentifiedLanguage(UNDETERMINED_LANGUAGE_TAG, 1f)) : found);
                } catch (IOException e) {
                    return Tasks.forException(e);
                }
            }

            @Override
            public void close() {
            }
        };
    }
}
