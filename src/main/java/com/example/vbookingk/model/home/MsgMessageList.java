// Stand-in for the maker's com.example.vbookingk.model.home.MsgMessageList (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import ctrip.common.myadd.ErrorModelDataInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The customer message (order event) answer. */
public class MsgMessageList implements Serializable {
    private ArrayList<Object> orderEventList;
    private ErrorModelDataInfo ResponseStatus;

    public ArrayList<Object> getOrderEventList() {
        return orderEventList;
    }

    public void setOrderEventList(ArrayList<Object> orderEventList) {
        this.orderEventList = orderEventList;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }
}
