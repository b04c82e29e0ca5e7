/*
 * Runs device-consistency rules in a fixed order and reports the first one that fires. The phone
 * model and manufacturer are compared with values saved in settings on an earlier call, and each
 * change is saved, so it fires only once. Then, unless the crash flag is set, the last three saved
 * action flows are checked for being identical, and on a match the page-view flows are checked
 * too. check sends a debug trace only when some rule produced a reason.
 */
package com.ctrip.ubt.mobile.metric.worm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.HashMap;
import java.util.Map;

public class WormsCheck{
    private static final String LOG_TAG = "UBTMobileAgent-WormsCheck";

    private static final String MODEL_KEY = "info_model";
    private static final String MANUFACTURER_KEY = "info_manuf";

    /**
     * Created eagerly when the class loads.
     */
    private static WormsCheck INSTANCE = new WormsCheck();
    private WormsCheck(){}

    public static WormsCheck getInstance(){
        return INSTANCE;
    }

    /**
     * 执行allPolicy中的所有worm规则，有结果时上报
     */
    public void check(Context context){
        // An empty map means no rule fired; the log line then prints null for the reason.
        Map<String, String> result = allPolicy(context);

        if(!result.isEmpty()){
            UBTMobileAgent.getInstance().debugTrace("sdk_app_worm_detect",result,null);
        }
        LogCatUtil.d(LOG_TAG,"reason is:" + result.get("reason"));
    }

    /**
     * 依次执行各worm规则，返回第一个命中的原因
     */
    private Map<String, String> allPolicy(Context context){
        Map<String, String> result = new HashMap<>();
        String reason = null;

        // A model change returns immediately, so a manufacturer change in the same call is not
        // seen or saved until a later call.
        reason = modelCheck(context);
        if(!TextUtils.isEmpty(reason)){
            result.put("reason", reason);
            return result;
        }

        reason = manufacturerCheck(context);
        if(!TextUtils.isEmpty(reason)){
            result.put("reason", reason);
            return result;
        }

        reason = actionFlowCheck(context);
        if(!TextUtils.isEmpty(reason)){
            result.put("reason", reason);
            // The page-view rule runs only after the action-flow rule has fired, and its text goes
            // under pvflow next to reason.
            reason = pvFlowCheck(context);
            if(!TextUtils.isEmpty(reason)){
                result.put("pvflow", reason);
            }
            return result;
        }

        return result;
    }

    /**
     * 手机型号是否发生改变
     */
    private String modelCheck(Context context) {
        String reason = "";

        // On the first call, the current model is saved and no reason is returned; later
        // comparisons ignore case.
        String model = ConfigService.getSettings(context, MODEL_KEY, "");
        if(!TextUtils.isEmpty(model)){
            if(!model.equalsIgnoreCase(Build.MODEL)){
                reason = "model change:" + model + "-" + Build.MODEL;
                // 保存新的model信息
                ConfigService.updateSettings(context, MODEL_KEY, Build.MODEL);
            }
        } else {
            // 保存model信息
            ConfigService.updateSettings(context, MODEL_KEY, Build.MODEL);
        }

        return reason;
    }

    /**
     * 是否厂家信息发生变化
     */
    private String manufacturerCheck(Context context){
        String reason = "";

        // Same pattern as modelCheck: the first call only saves the value, and a case-insensitive
        // mismatch reports and saves the new value.
        String manuf = ConfigService.getSettings(context, MANUFACTURER_KEY, "");
        if(!TextUtils.isEmpty(manuf)){
            if(!manuf.equalsIgnoreCase(Build.MANUFACTURER)){
                reason = "manufacuturer change:" + manuf + "-" + Build.MANUFACTURER;
                // 保存新的manuf信息
                ConfigService.updateSettings(context,MANUFACTURER_KEY,Build.MANUFACTURER);
            }
        } else {
            // 保存manuf信息
            ConfigService.updateSettings(context, MANUFACTURER_KEY, Build.MANUFACTURER);
        }

        return reason;
    }

    private final static String PVFLOW_KEY_0 = "pvflow0";
    private final static String PVFLOW_KEY_1 = "pvflow1";
    private final static String PVFLOW_KEY_2 = "pvflow2";

    /**
     * 最近3次页面流信息是否完全相同
     */
    private String pvFlowCheck(Context context) {
        String reason = "";

        // When the crash flag is set, no flows are compared and an empty reason is returned.
        if(!UBTInitiator.getInstance().getCrashFlag()){
            String flow0 =  ConfigService.getSettings(context, PVFLOW_KEY_0, "");
            if(!TextUtils.isEmpty(flow0)){
                String flow1 = ConfigService.getSettings(context,PVFLOW_KEY_1 , "");
                // All three stored flows must be equal and non-empty; for example "X", "X", "X"
                // gives "pv flow change:X".
                if(flow0.equals(flow1)){
                    String flow2 = ConfigService.getSettings(context,PVFLOW_KEY_2 , "");
                    if(flow1.equals(flow2)){
                        reason = "pv flow change:" + flow2;
                    }
                }
            }
        }

        return reason;
    }

    private final static String ACTIONFLOW_KEY_0 = "actionFlow0";
    private final static String ACTIONFLOW_KEY_1 = "actionFlow1";
    private final static String ACTIONFLOW_KEY_2 = "actionFlow2";

    /**
     * 最近3次操作流是否完全相同
     */
    private String actionFlowCheck(Context context) {
        String reason = "";

        // When the crash flag is set, the rule is skipped and returns an empty reason.
        if(!UBTInitiator.getInstance().getCrashFlag()){
            //判断是否存在上一次操作流
            String operation0 =  ConfigService.getSettings(context, ACTIONFLOW_KEY_0, "");
            if(!TextUtils.isEmpty(operation0)){
                String operation1 = ConfigService.getSettings(context,ACTIONFLOW_KEY_1 , "");
                // An empty first entry ends the check; only three identical entries produce a
                // reason, which includes that entry.
                if(operation0.equals(operation1)){
                    String operation2 = ConfigService.getSettings(context,ACTIONFLOW_KEY_2 , "");
                    if(operation1.equals(operation2)){
                        reason = "action flow change:" + operation2;
                    }
                }
            }
        }


        return reason;
    }
}
