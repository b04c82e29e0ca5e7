// Stand-in for the maker's com.example.vbookingk.model.home.HomeToDoListData (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import ctrip.common.myadd.ErrorModelDataInfo;
import java.io.Serializable;

/** The to-do count answer. */
public class HomeToDoListData implements Serializable {
    private int count;
    private ErrorModelDataInfo ResponseStatus;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }
}
