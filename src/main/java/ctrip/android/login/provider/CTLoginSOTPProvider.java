/*
 * Static hook that forwards getResponseModel to the ICtripSOTPProvider set last, and returns null
 * while none is set.
 */
package ctrip.android.login.provider;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public class CTLoginSOTPProvider {

    private static ICtripSOTPProvider iCtripSOTPProvider;


    public interface ICtripSOTPProvider {
        ResponseModel getResponseModel(String callstack);
    }

    public static ResponseModel getResponseModel(String callstack) {
        return iCtripSOTPProvider == null ? null : iCtripSOTPProvider.getResponseModel(callstack);
    }

    /**
     * Replaces any earlier provider for every caller of the static getter.
     */
    public static void setICtripSOTPProvider(ICtripSOTPProvider iCtripSOTPProvider) {
        CTLoginSOTPProvider.iCtripSOTPProvider = iCtripSOTPProvider;
    }
}
