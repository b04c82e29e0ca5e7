/*
 * Defines the body and reply of a login-state check: the request carries the session token and a
 * fixed account header, and the reply returns a result code and message.
 */
package ctrip.android.ctbloginlib.network;

import ctrip.foundation.ProguardKeep;

/**
 * 检查登录状态
 */
public class CheckSession {
    @ProguardKeep
    public static class CheckSessionRequest{
        public String token;
        public AccountHeadModel AccountHead;

        public CheckSessionRequest(String Token) {
            this.AccountHead = new AccountHeadModel();
            this.AccountHead.Platform = "app";
            this.AccountHead.SliderVersion = "2.2";
            // The header token is always empty here; the token being checked travels in the
            // top-level token field instead.
            this.AccountHead.Token = "";
            AccountHeadModel.Extension Extension = new AccountHeadModel.Extension();
            Extension.rmsToken = "";
            this.token = Token;
        }

        /**
         * Returns a relative service path, while the login requests in this package build full
         * gateway URLs.
         */
        public String getPath() {
            return "16397/json/checkSession";
        }

    }

    @ProguardKeep
    public static class CheckSessionResponse{
        public int resultCode;
        public String resultMsg;
    }
}
