/*
 * Holds one agent option plus two lists of options, for service types and skill groups, each made
 * of ConfigOptionItem values. It is a plain mutable bean: the setters store the given objects and
 * lists themselves, not copies, and any field that is never set stays null.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 前台配置项返回
 */

public class ConfigOptionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 负责专员配置项
     */
    private ConfigOptionItem agentOption;
    /**
     * 会话类型选项列表
     */
    private List<ConfigOptionItem> serviceTypeOptions;
    /**
     * 技能组选项列表
     */
    private List<ConfigOptionItem> skillGroupOptions;

    public ConfigOptionItem getAgentOption() {
        return agentOption;
    }

    public void setAgentOption(ConfigOptionItem agentOption) {
        this.agentOption = agentOption;
    }

    public List<ConfigOptionItem> getServiceTypeOptions() {
        return serviceTypeOptions;
    }

    public void setServiceTypeOptions(List<ConfigOptionItem> serviceTypeOptions) {
        this.serviceTypeOptions = serviceTypeOptions;
    }

    public List<ConfigOptionItem> getSkillGroupOptions() {
        return skillGroupOptions;
    }

    public void setSkillGroupOptions(List<ConfigOptionItem> skillGroupOptions) {
        this.skillGroupOptions = skillGroupOptions;
    }
}
