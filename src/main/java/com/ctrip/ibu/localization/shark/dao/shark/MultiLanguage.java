// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

/** Row of the MULTI_LANGUAGE table (greenDAO entity, written in the generator's style). */
public class MultiLanguage {

    /**
     * Row id; null until the row is inserted, after which MultiLanguageDao.updateKeyAfterInsert
     * sets it.
     */
    private Long id;
    /**
     * Boxed, so it can hold the NULL that readEntity reads from an empty column.
     */
    private Integer sharkApplicationId;
    private String key;
    private String language;
    private String value;

    public MultiLanguage() {
    }

    /**
     * Parameter order is the column order of MULTI_LANGUAGE; MultiLanguageDao.readEntity passes
     * the cursor columns in exactly this order.
     */
    public MultiLanguage(Long id, Integer sharkApplicationId, String key, String language, String value) {
        this.id = id;
        this.sharkApplicationId = sharkApplicationId;
        this.key = key;
        this.language = language;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSharkApplicationId() {
        return sharkApplicationId;
    }

    public void setSharkApplicationId(Integer sharkApplicationId) {
        this.sharkApplicationId = sharkApplicationId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
