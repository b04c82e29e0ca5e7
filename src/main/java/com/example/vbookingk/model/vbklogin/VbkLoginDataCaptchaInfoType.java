/*
 * Serializable captcha holder whose id, image content and error status are package-private fields
 * with plain getters and setters that store and return the given reference unchanged, so code in
 * this package reading the fields directly and callers using the accessors see the same values.
 */
package com.example.vbookingk.model.vbklogin;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;

public class VbkLoginDataCaptchaInfoType implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    String CAPTCHAId;
    String ImageContent;

    ErrorModelDataInfo ResponseStatus;

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getCAPTCHAId() {
        return CAPTCHAId;
    }

    public void setCAPTCHAId(String CAPTCHAId) {
        this.CAPTCHAId = CAPTCHAId;
    }

    public String getImageContent() {
        return ImageContent;
    }

    public void setImageContent(String imageContent) {
        ImageContent = imageContent;
    }
}
