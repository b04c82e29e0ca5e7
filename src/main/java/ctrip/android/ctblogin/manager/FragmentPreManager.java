/*
 * Opens the country-code picker screen. It stores the caller's callback statically on the picker
 * activity, passes the currently selected country in the launch intent, and starts the activity
 * from the given context. The enum's single constant serves as the shared instance.
 */
package ctrip.android.ctblogin.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctblogin.countrycode.CTCountryCodesSelActivity;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;

/**
 * Fragment 预加载管理类
 */
public enum FragmentPreManager {
  INSTANCE;

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * 选择国家码
   *
   * @param activity
   * @param selCountryCode
   * @param callBack
   */
  public void selectCountryCode(Context activity, GetCountryCode.CountryCodeInfoModel selCountryCode,
                                CountryCodeSelCallBack callBack) {
    // When the patch proxy reports that it handled the call, the whole original body is skipped.
    if (PatchProxy.proxy(new Object[]{activity, selCountryCode, callBack}, this, changeQuickRedirect, false, 12337, new Class[]{Context.class, GetCountryCode.CountryCodeInfoModel.class, CountryCodeSelCallBack.class}).isSupported) {
      return;
    }
    //国家码选择页面
    CTCountryCodesSelActivity.setCountryCodeCallBack(callBack);
    Bundle bundle=new Bundle();
    // The selected model is carried as a Serializable extra under the key SelectCountry.
    bundle.putSerializable("SelectCountry", selCountryCode);
    Intent intent = new Intent(activity, CTCountryCodesSelActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
}
