// Stand-in for the call kit SDK's VoIP call result codes (ctrip.voip.callkit.result, not in the tree).
package ctrip.voip.callkit.result;

public enum VoipCallResult {
    VOIP_CALL_NORMAL_CLEAR("normal_clear"),
    VOIP_CALL_RESPONSE_CALLEE_BUSY("callee_busy"),
    VOIP_CALL_RESPONSE_CALLEE_NO_ANSWER("callee_no_answer"),
    VOIP_CALL_RESPONSE_CALLEE_OFF_LINE("callee_off_line"),
    VOIP_CALL_RESPONSE_CALLEE_REJECT("callee_reject"),
    VOIP_CALL_RESPONSE_CALL_FAILED("call_failed"),
    VOIP_CALL_RESPONSE_CALL_FORBIDDEN("call_forbidden"),
    VOIP_CALL_RESPONSE_CALL_SUCCESS("call_success"),
    VOIP_CALL_RESPONSE_CALL_TIMEOUT("call_timeout"),
    VOIP_CALL_RESPONSE_CLIENT_RESPONSES_FAILURE("client_responses_failure"),
    VOIP_CALL_RESPONSE_DESTINATION_RESPONSES_FAILURE("destination_responses_failure"),
    VOIP_CALL_RESPONSE_REG_FAILED("reg_failed"),
    VOIP_CALL_RESPONSE_SERVER_NOSESSION("server_nosession"),
    VOIP_CALL_RESPONSE_SERVER_RESPONSES_FAILURE("server_responses_failure"),
    VOIP_CALL_USER_CANCEL("user_cancel");

    public final String message;

    VoipCallResult(String message) {
        this.message = message;
    }
}
