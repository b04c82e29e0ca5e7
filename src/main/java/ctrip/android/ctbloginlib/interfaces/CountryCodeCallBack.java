/*
 * Notified with the whole country-code response object once that request finishes.
 */
package ctrip.android.ctbloginlib.interfaces;

import ctrip.android.ctbloginlib.network.GetCountryCode;

public interface CountryCodeCallBack {
  public void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse countryCodeResponse);
}
