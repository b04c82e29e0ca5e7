/*
 * Serializable login result holding a token, a response message and status code, the signed-in
 * user, identity type, contact phone and captcha details, plus an error status that is
 * package-private and reached through its getter and setter.
 */
package com.example.vbookingk.model.vbklogin;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;
import ctrip.common.myadd.VbkUserModelUser;

import java.io.Serializable;

public class VbkLoginData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String Token;
    public String LoginResponseMessage;
    public int LoginResponseStatus;
    public VbkUserModelUser User;
    public int IdentityType;
    public String OpContactPhone;
    ErrorModelDataInfo ResponseStatus;
    public VbkLoginDataCaptchaInfo CAPTCHARInfo;


    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }
}
