/*
 * Response holder for business counts: a response status plus a list of to-do types. Both are null
 * until set and are handed back as stored.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBusinessCountData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    ErrorModelDataInfo ResponseStatus;
    ArrayList<HomeBusinessCountInfo> toDoListType;

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public ArrayList<HomeBusinessCountInfo> getToDoListType() {
        return toDoListType;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }

    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getToDoListType.
     */
    public void setToDoListType(ArrayList<HomeBusinessCountInfo> tobeDoList) {
        this.toDoListType = tobeDoList;
    }

}
