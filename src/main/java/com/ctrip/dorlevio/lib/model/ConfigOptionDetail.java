// Stand-in for the maker's com.ctrip.dorlevio.lib.model.ConfigOptionDetail (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

import java.io.Serializable;

public class ConfigOptionDetail implements Serializable {
    private String optionCode;
    private String optionValue;

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
