/*
 * Carries the result of the reset request: a message string, a success flag and an
 * ErrorModelDataInfo status, each behind a getter and setter.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;

/**
 * 重置不在提醒
 */
public class MyResetMustReadData implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    String Message;
    /**
     * Starts as false until setIsSuccess is called, so an unset result reads as not successful.
     * The accessor pair is isSuccess and setIsSuccess.
     */
    boolean IsSuccess = false;
    ErrorModelDataInfo ResponseStatus;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }
}
