package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

public class FastReplyGroup implements Serializable {
    private long id;
    private String code;
    private String name;
    private int ownerType;
    private int sortNo;
    private List<FastReplyContent> customerScripts;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public List<FastReplyContent> getCustomerScripts() {
        return customerScripts;
    }

    public void setCustomerScripts(List<FastReplyContent> customerScripts) {
        this.customerScripts = customerScripts;
    }
}
