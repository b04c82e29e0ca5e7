/*
 * Plain holder pairing a login success flag with a string type label.
 */
package ctrip.android.ctbloginlib.interfaces;

public class LoginStatus {
  public boolean loginSuccess;
  public String  type;

  public LoginStatus(boolean loginSuccess, String type) {
    this.loginSuccess = loginSuccess;
    this.type = type;
  }
}
