// Stand-in for the maker's com.ctrip.ibu.localization.site.model.ModuleUpdate (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

/** Row of the MODULE_UPDATE table (greenDAO entity, written in the generator's style). */
public class ModuleUpdate {

    private Long id;
    private String localeName;
    private String localeVersion;

    public ModuleUpdate() {
    }

    public ModuleUpdate(Long id, String localeName, String localeVersion) {
        this.id = id;
        this.localeName = localeName;
        this.localeVersion = localeVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLocaleVersion() {
        return localeVersion;
    }

    public void setLocaleVersion(String localeVersion) {
        this.localeVersion = localeVersion;
    }
}
