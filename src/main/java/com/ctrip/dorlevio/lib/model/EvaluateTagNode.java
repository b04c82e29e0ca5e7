/*
 * Holds one node of a nested tag tree: an integer type, a display text and a value, plus child
 * nodes of the same class.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EvaluateTagNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    int EntiyType;
    String display;
    String value;

    /**
     * Each child is itself an EvaluateTagNode, so nesting depth is unlimited; an unset list stays
     * null rather than empty.
     */
    List<EvaluateTagNode> subEvaluateEntitys;

    public String getDisplay() {
        return display;
    }

    public int getEntiyType() {
        return EntiyType;
    }

    public List<EvaluateTagNode> getSubEvaluateEntitys() {
        return subEvaluateEntitys;
    }

    public String getValue() {
        return value;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEntiyType(int entiyType) {
        EntiyType = entiyType;
    }

    public void setSubEvaluateEntitys(List<EvaluateTagNode> subEvaluateEntitys) {
        this.subEvaluateEntitys = subEvaluateEntitys;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
