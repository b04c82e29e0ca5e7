// Stand-in for the maker's IM bridge (ctrip.android.imbridge, the host-app side of the IM library): the helpers the host app registers; events go through an EventBus helper, and app questions to the app's own info helper, unless the host sets its own. (kept with the sources as it holds the app's helper classes)
package ctrip.android.imbridge;

import ctrip.android.imbridge.helper.CTIMAPPInfoHelper;
import ctrip.android.imbridge.helper.CTIMEventHelper;
import ctrip.android.imbridge.helper.CTIMMobileConfigHelper;
import ctrip.android.imbridge.helper.CTIMUserHelper;

public class CTIMHelperHolder {
    private static volatile CTIMEventHelper eventHelper = new CTIMEventHelper();
    private static volatile CTIMMobileConfigHelper mobileConfigHelper;
    private static volatile CTIMUserHelper userHelper;
    private static volatile CTIMAPPInfoHelper appInfoHelper = new ctrip.android.imbridge.helper.CTIMAPPInfoHelperImpl();

    public static CTIMEventHelper getEventHelper() { return eventHelper; }
    public static void setEventHelper(CTIMEventHelper helper) { if (helper != null) eventHelper = helper; }
    public static CTIMMobileConfigHelper getMobileConfigHelper() { return mobileConfigHelper; }
    public static void setMobileConfigHelper(CTIMMobileConfigHelper helper) { mobileConfigHelper = helper; }
    public static CTIMUserHelper getUserHelper() { return userHelper; }
    public static void setUserHelper(CTIMUserHelper helper) { userHelper = helper; }
    public static CTIMAPPInfoHelper getAppInfoHelper() { return appInfoHelper; }
    public static void setAppInfoHelper(CTIMAPPInfoHelper helper) { appInfoHelper = helper; }
}
