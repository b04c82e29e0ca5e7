// Stand-in for the maker's IM bridge (ctrip.android.imbridge, the host-app side of the IM library): answer of an asynchronous mobile config lookup.
package ctrip.android.imbridge.callback;

import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

public interface CTIMMobileConfigCallback {
    void onResult(ConfigModel configModel);
}
