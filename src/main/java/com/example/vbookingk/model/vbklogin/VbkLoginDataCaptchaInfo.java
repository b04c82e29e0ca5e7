/*
 * Serializable captcha part of a login result, holding a result level and a nested captcha
 * id-and-image holder; its error status, unlike the public fields, is package-private and read or
 * written through the getter and setter.
 */
package com.example.vbookingk.model.vbklogin;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;

public class VbkLoginDataCaptchaInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int ResultLevel;
    public VbkLoginDataCaptchaInfoType GetCAPTCHAResponseType;
    ErrorModelDataInfo ResponseStatus;

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }

}
