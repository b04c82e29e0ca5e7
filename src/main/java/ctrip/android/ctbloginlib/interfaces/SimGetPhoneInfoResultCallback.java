/*
 * Callback receiving phone info as a string, which may be null.
 */
package ctrip.android.ctbloginlib.interfaces;

import androidx.annotation.Nullable;

public interface SimGetPhoneInfoResultCallback {
  public void onResult(@Nullable String phoneInfo);
}
