// Stand-in for the maker's SOTP sender SDK (ctrip.android.common.sotp, not in the first commit): the
// callback of a SOTP business request.
package ctrip.android.common.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public interface CtripServerInterfaceNormal {
    void bussinessSuccess(String tag, ResponseModel response, boolean isHaveCache);

    void bussinessFail(String tag, ResponseModel response, boolean isHaveCache);
}
