// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.SendAiChatMsgRespStatus (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;

/** Outcome of SendAIChatMessage. */
public class SendAiChatMsgRespStatus implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
