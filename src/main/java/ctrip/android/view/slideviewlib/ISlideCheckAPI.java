// Stand-in for the maker's ctrip.android.view.slideviewlib.ISlideCheckAPI (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib;

import androidx.fragment.app.DialogFragment;

import ctrip.android.view.slideviewlib.interfaces.SlideCheckListener;
import ctrip.android.view.slideviewlib.util.SlideUtil;

/**
 * A slide captcha check (CheckLogin): configure device, network, ad and language, then send the
 * request; the listener gets the token on success.
 */
public interface ISlideCheckAPI {

    boolean isSetDeviceConfig();

    void setAdInfo(CheckLoginConfig.IAdConfig config);

    void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource deviceInfoSource);

    void setLanguage(String language);

    void setNetwork(CheckLoginConfig.INetWorkConfig network);

    void sendRequest(SlideCheckListener listener, DialogFragment dialogFragment, boolean isTestEnv);

    void sendRequest(SlideUtil.CheckLoginListener listener, DialogFragment dialogFragment, boolean isTestEnv);
}
