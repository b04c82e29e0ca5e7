package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

public class LocaleInfo implements Serializable {
    private String locale;
    private String localeName;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }
}
