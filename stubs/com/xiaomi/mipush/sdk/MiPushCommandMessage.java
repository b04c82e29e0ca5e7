// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (not served).
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments = new ArrayList<>();
    private long resultCode;

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public List<String> getCommandArguments() { return commandArguments; }
    public void setCommandArguments(List<String> args) { this.commandArguments = args; }
    public long getResultCode() { return resultCode; }
    public void setResultCode(long resultCode) { this.resultCode = resultCode; }
}
