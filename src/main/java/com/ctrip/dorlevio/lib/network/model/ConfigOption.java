/*
 * Network model for feedback configuration: an owner type, an owner code and a list of OptionInfo
 * entries. toBusinessModel turns it into a ConfigOptionItem, copying the owner fields and
 * converting each option into a ConfigOptionDetail through OptionInfo.toBusinessModel. toString
 * and toBusinessModel can each be replaced by a hot patch through PatchProxy.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.ConfigOptionDetail;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈配置
 */
public class ConfigOption {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ownerType;
    private String ownerCode;
    private List<OptionInfo> venOptionList;

    public String getOwnerCode() {
        return ownerCode;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public List<OptionInfo> getVenOptionList() {
        return venOptionList;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setVenOptionList(List<OptionInfo> venOptionList) {
        this.venOptionList = venOptionList;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The list is printed through its own toString, so each OptionInfo appears as its own
        // toString renders it.
        return "ConfigOption{" +
                "ownerType='" + ownerType + '\'' +
                ", ownerCode='" + ownerCode + '\'' +
                ", venOptionList=" + venOptionList +
                '}';
    }

    public ConfigOptionItem toBusinessModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5507, new Class[0]);
        if (result.isSupported) {
            return (ConfigOptionItem) result.result;
        }
        ConfigOptionItem item = new ConfigOptionItem();
        item.setOwnerCode(this.getOwnerCode());
        item.setOwnerType(this.getOwnerType());

        // The option list is converted only when it is non-null and non-empty. Otherwise
        // setVenOptionList is never called, and the item keeps whatever list its constructor gave
        // it.
        List<OptionInfo> venOptionListNework = this.getVenOptionList();

        if (venOptionListNework != null && venOptionListNework.size() > 0) {
            List<ConfigOptionDetail> venOptionList = new ArrayList<>();
            for (OptionInfo optionInfo : venOptionListNework) {
                // Null entries are dropped, so for a list [a, null, b] the result holds two
                // details. The converted list is a new ArrayList, separate from this model's list.
                if (optionInfo != null) {
                    venOptionList.add(optionInfo.toBusinessModel());
                }
            }

            item.setVenOptionList(venOptionList);
        }
        return item;
    }
}
