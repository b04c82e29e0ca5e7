/*
 * Carries the outcome of a third-party login or binding step: its ThirdLoginType, a status string
 * and, when supplied, a code and message. Three constructors fill progressively more fields and
 * leave the rest null; fields are package-private and exposed through getters only.
 */
package ctrip.android.ctbloginlib.event;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.ctbloginlib.enums.ThirdLoginType;

public class ThirdPartyEventMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    ThirdLoginType type;
    String status;
    String code;
    String msg;

    public ThirdPartyEventMessage(ThirdLoginType type, String status) {
        this.type = type;
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public ThirdLoginType getType() {
        return type;
    }

    public ThirdPartyEventMessage(ThirdLoginType type, String status, String code) {
        this.type = type;
        this.status = status;
        this.code = code;
    }

    public ThirdPartyEventMessage(ThirdLoginType type, String status, String code, String msg) {
        this.type = type;
        this.status = status;
        this.code = code;
        this.msg = msg;
    }
}
