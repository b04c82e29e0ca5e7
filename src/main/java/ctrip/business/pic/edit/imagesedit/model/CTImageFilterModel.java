/*
 * Holds one image's chosen filter: its name, its strength, and a separate applied name, with
 * emptyFilterState telling whether the image effectively has no filter.
 */
package ctrip.business.pic.edit.imagesedit.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CTImageFilterModel implements Serializable {
    // 滤镜名称
    private String filterName;
    // 强度
    private float strength;
    // C编提供的name
    private String appliedName;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public String getAppliedName() {
        return appliedName;
    }

    public void setAppliedName(String appliedName) {
        this.appliedName = appliedName;
    }

    /**
     * True when filterName is null, empty, or exactly "original" (the match is case-sensitive), so
     * any other name counts as an active filter. The annotation keeps this result out of fastjson
     * output.
     */
    @JSONField(serialize = false)
    public boolean emptyFilterState() {
        return TextUtils.isEmpty(filterName) || "original".equals(filterName);
    }
}
