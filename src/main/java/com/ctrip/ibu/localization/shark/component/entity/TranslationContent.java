// Stand-in for the maker's com.ctrip.ibu.localization.shark.component.entity.TranslationContent (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.component.entity;

/** One translated string: key, value and language ("en-US"). */
public class TranslationContent {
    private String translationContentKey;
    private String translationContentValue;
    private String language;

    public String getTranslationContentKey() { return translationContentKey; }
    public void setTranslationContentKey(String key) { this.translationContentKey = key; }
    public String getTranslationContentValue() { return translationContentValue; }
    public void setTranslationContentValue(String value) { this.translationContentValue = value; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
}
