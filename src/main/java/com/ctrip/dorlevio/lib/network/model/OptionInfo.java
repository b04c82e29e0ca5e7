// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.OptionInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.ConfigOptionDetail;
import java.io.Serializable;

/** One option of a vendor config option group, as the gateway returns it. */
public class OptionInfo implements Serializable {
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

    public ConfigOptionDetail toBusinessModel() {
        ConfigOptionDetail detail = new ConfigOptionDetail();
        detail.setOptionCode(optionCode);
        detail.setOptionValue(optionValue);
        return detail;
    }
}
