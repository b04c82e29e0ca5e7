package com.ctrip.serverpush;

/**
 * The signed-in user handed to the server push engine.
 */
public class UserInfo {
    public String uid;
    public String token;
}
