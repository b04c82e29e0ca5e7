/*
 * Listener handed the single country-code entry a user clicked in a list.
 */
package ctrip.android.ctbloginlib.interfaces;

import ctrip.android.ctbloginlib.network.GetCountryCode;

public interface CountryCodeSelCallBack {
  public void onItemClick(GetCountryCode.CountryCodeInfoModel item);
}
