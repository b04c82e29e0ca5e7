/*
 * Callback contract told when a login attempt finishes and when logout finishes.
 */
package ctrip.android.ctbloginlib;

public interface CTBLoginProvider {
    void onLoginComplete(boolean success);
    
    void onLoginOutComplete();
}
