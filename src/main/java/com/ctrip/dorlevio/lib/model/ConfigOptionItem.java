// Stand-in for the maker's com.ctrip.dorlevio.lib.model.ConfigOptionItem (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one owner's config options: the owner is named by code and type, and its options are
 * ConfigOptionDetail code/value pairs. Every field is stored and returned exactly as set, with no
 * checks or conversion.
 */
public class ConfigOptionItem implements Serializable {
    private String ownerCode;
    private String ownerType;
    /**
     * The getter returns this same list reference, not a copy, so changes a caller makes to it
     * show here; the list stays null until set.
     */
    private List<ConfigOptionDetail> venOptionList;

    public String getOwnerCode() {
        return ownerCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public List<ConfigOptionDetail> getVenOptionList() {
        return venOptionList;
    }

    public void setVenOptionList(List<ConfigOptionDetail> venOptionList) {
        this.venOptionList = venOptionList;
    }
}
