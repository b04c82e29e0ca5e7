// Stand-in for the maker's base-business SDK class: the logging and page-flow hooks that its UI uses.
package ctrip.android.basebusiness;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.business.sotp.CtripBussinessExchangeModel;

public class BaseUIConfig {
    public interface BaseUILogConfig {
        void logCode(String code);

        void logPage(String page, Map<String, Object> data);

        void logPage(String page, Map<String, Object> data, Map<String, String> extra);

        void logTrace(String trace, Map<String, Object> data);

        void logTrace(String trace, Object data, Map<String, String> extra);

        int createPageviewIdentify();
    }

    public interface BaseUIBusinessConfig {
        void goNext(Class next, CacheBean bean, CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity);

        void getTargetNow(CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity);

        Map<String, Integer> getConstantCode();
    }

    private static BaseUILogConfig logConfig;
    private static BaseUIBusinessConfig businessConfig;

    public static void init(BaseUILogConfig log, BaseUIBusinessConfig business) {
        logConfig = log;
        businessConfig = business;
    }

    public static BaseUILogConfig getLogConfig() {
        return logConfig;
    }

    public static BaseUIBusinessConfig getBusinessConfig() {
        return businessConfig;
    }
}
