// Stand-in for ML Kit language identification (com.google.mlkit:language-id, Google Maven only; an on-device model
// run by native code); LanguageIdentification hands the work on to a served n-gram language detector.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface LanguageIdentifier extends Closeable {
    String UNDETERMINED_LANGUAGE_TAG = "und";

    Task<String> identifyLanguage(String text);

    Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text);

    @Override
    void close();
}
