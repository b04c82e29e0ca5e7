/*
 * Response holder for an unbind request: a response status, a success flag that is false until
 * set, and a message string, with plain accessors.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;

public class MyUnbindData implements Serializable {
    /**
     * Static, so Java serialization leaves it out; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ErrorModelDataInfo ResponseStatus;
    boolean IsSuccess;
    String Message;

    public String getMessage() {
        return Message;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }


}
