/*
 * Answers login A/B experiment questions. Each static method asks CtripABTestingManager for one
 * experiment code with an empty parameter map and returns true when the version equals "B",
 * ignoring case. Before the lookup, each method returns a patched Boolean when PatchProxy supplies
 * one. Three methods treat a missing result as false, while isNeedCheckLoginABTestB treats it as
 * true.
 */
package ctrip.android.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.abtest.CtripABTestingManager;

import java.util.HashMap;

public class LoginABManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSimLoginABTestB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16790, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isSimLoginABTestB = false;
        CtripABTestingManager.CtripABTestResultModel model =
                CtripABTestingManager.getInstance().getABTestResultModelByExpCode("181122_oth_dlsim", new HashMap<String, Object>());
        // Because the comparison ignores case, a version of "b" gives true, while "A", any other
        // value, or no model at all keeps the default false.
        if (model != null && "B".equalsIgnoreCase(model.expVersion)) {
            isSimLoginABTestB = true;
        }
        return isSimLoginABTestB;
    }



    public static boolean isNeedCheckLoginABTestB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16789, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        CtripABTestingManager.CtripABTestResultModel model =
                CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170601_oth_sct", new HashMap<String, Object>());

        // 无实验结果时按 B 处理
        if (model == null) {
            // This method is the only one whose default for a missing result is true; a model with
            // version "a" still gives false.
            return true;
        }

        if ("B".equalsIgnoreCase(model.expVersion)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 支付宝实名认证 AB测试
     */
    public static boolean isAlipayRealNameABTestB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16791, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same pattern as isSimLoginABTestB, applied to its own experiment code: a null model or
        // any non-B version yields false.
        boolean isABTestB = false;
        CtripABTestingManager.CtripABTestResultModel model =
                CtripABTestingManager.getInstance().getABTestResultModelByExpCode("191118_BBZ_zfb", new HashMap<String, Object>());
        if (model != null && "B".equalsIgnoreCase(model.expVersion)) {
            isABTestB = true;
        }
        return isABTestB;
    }



    public static boolean isNeedConfirmPrivacyPolicyTestB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16792, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isABTestB = false;
        CtripABTestingManager.CtripABTestResultModel model =
                CtripABTestingManager.getInstance().getABTestResultModelByExpCode("210121_BBZ_agree", new HashMap<String, Object>());
        // True only when a model exists and its version is B in either case, so a missing result
        // leaves the B behaviour off.
        if (model != null && "B".equalsIgnoreCase(model.expVersion)) {
            isABTestB = true;
        }
        return isABTestB;
    }

}
