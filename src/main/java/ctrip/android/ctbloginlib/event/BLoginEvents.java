/*
 * Groups twelve small event holders, each pairing a success flag with the result object handed to
 * its constructor. Eleven carry a ResultModel; ThirdPartLoginEvent carries a BLoginResultModel
 * instead. The classes hold no logic and differ only by type, so a receiver tells outcomes apart
 * by which class it gets, not by any field. Fields are public and non-final, so anyone holding an
 * event can overwrite them.
 */
package ctrip.android.ctbloginlib.event;

import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.ResultModel;

public class BLoginEvents {

    public static class SMLoginEvent {
        /**
         * Set from the constructor argument alone; nothing here checks that it agrees with the
         * contents of result.
         */
        public boolean success;
        public ResultModel result;

        /**
         * Stores the reference as given, with no null check, so result may be null if the sender
         * passes null.
         */
        public SMLoginEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    /**
     * Unlike its siblings, result here is a BLoginResultModel, so code written against ResultModel
     * for the other events cannot handle this one the same way.
     */
    public static class ThirdPartLoginEvent {
        public boolean success;
        public BLoginResultModel result;

        public ThirdPartLoginEvent(boolean success, BLoginResultModel result) {
            this.success = success;
            this.result = result;
        }
    }

    public static class SMGetAccountInfoEvent {
        public boolean success;
        public ResultModel result;

        public SMGetAccountInfoEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }


    public static class SendMessageByEmailEvent {
        public boolean success;
        public ResultModel result;

        public SendMessageByEmailEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class ValidateEmailEvent {
        public boolean success;
        public ResultModel result;

        public ValidateEmailEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class SendMessageByPhoneEvent {
        public boolean success;
        public ResultModel result;

        public SendMessageByPhoneEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class ValidateMobilePhoneEvent {
        public boolean success;
        public ResultModel result;

        public ValidateMobilePhoneEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class SMResetPasswordEvent {
        public boolean success;
        public ResultModel result;

        public SMResetPasswordEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class SMSendDynLoginPhoneCodeEvent {
        public boolean success;
        public ResultModel result;

        public SMSendDynLoginPhoneCodeEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class CheckPhoneCodeEvent {
        public boolean success;
        public ResultModel result;

        public CheckPhoneCodeEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    public static class SMChangeMobielEvent {
        public boolean success;
        public ResultModel result;

        public SMChangeMobielEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }

    /**
     * As in every class here, only the constructor fills the fields and there are no getters, so
     * readers access success and result directly.
     */
    public static class SMTokenLoginEvent {
        public boolean success;
        public ResultModel result;

        public SMTokenLoginEvent(boolean success, ResultModel bSenderResultModel) {
            this.success = success;
            this.result = bSenderResultModel;
        }
    }
}
