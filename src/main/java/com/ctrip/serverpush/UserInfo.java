// Stand-in for the maker's com.ctrip.serverpush.UserInfo (not in the first commit), written by this project.
package com.ctrip.serverpush;

/**
 * The signed-in user handed to the server push engine.
 */
public class UserInfo {
    public String uid;
    public String token;
}
