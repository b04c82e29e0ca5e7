/*
 * Plain result holders for login and account operations: each of the nine nested classes pairs a
 * success flag with the ResultModel of one request, set once through its constructor. They carry
 * no behavior of their own, so whatever creates one decides what success means and what result
 * holds.
 */
package ctrip.android.ctbloginlib;

import ctrip.android.ctbloginlib.network.ResultModel;

public class BLoginEvents {

    /**
     * 验证短信验证码结果Event
     */

    public static class SMLoginEvent {
        /**
         * Public and mutable; the constructor takes the value as given, so nothing here ties it to
         * the contents of result.
         */
        public boolean success;
        /**
         * Stored as passed with no null check, so readers should not assume a result exists when
         * success is false.
         */
        public ResultModel result;

        /**
         * Every nested class follows this same two-argument shape with no shared base class, so
         * adding a new outcome type means copying it.
         */
        public SMLoginEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }

    /**
     * 获取当前登录用户结果Event
     */

    public static class SMGetAccountInfoEvent {
        public boolean success;
        public ResultModel result;

        public SMGetAccountInfoEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }

    /**
     * 发送动态短信验证码Event
     */

    public static class SendMessageByPhoneEvent {
        public boolean success;
        public ResultModel result;

        public SendMessageByPhoneEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }


    /**
     * 动态短信验证码预验证
     */

    public static class ValidateMobilePhoneEvent {
        public boolean success;
        public ResultModel result;

        public ValidateMobilePhoneEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }


    /**
     * 重置密码
     */

    public static class SMResetPasswordEvent {
        public boolean success;
        public ResultModel result;

        public SMResetPasswordEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }


    /**
     * 发送动态登录短信验证码
     */

    public static class SMSendDynLoginPhoneCodeEvent {
        public boolean success;
        public ResultModel result;

        public SMSendDynLoginPhoneCodeEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }

    /**
     * 短信验证码预验证Event
     */

    public static class CheckPhoneCodeEvent {
        public boolean success;
        public ResultModel result;

        public CheckPhoneCodeEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }


    /**
     * 变更手机号Event
     */

    public static class SMChangeMobielEvent {
        public boolean success;
        public ResultModel result;

        public SMChangeMobielEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }


    /**
     * Token登录Event
     */

    public static class SMTokenLoginEvent {
        /**
         * Same pairing as the classes above; reading result still needs a null check, as no
         * constructor here validates it.
         */
        public boolean success;
        public ResultModel result;

        public SMTokenLoginEvent(boolean success, ResultModel result) {
            this.success = success;
            this.result = result;
        }
    }

}
