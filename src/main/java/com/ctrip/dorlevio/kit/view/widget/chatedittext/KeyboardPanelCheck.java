/*
 * Clamps a raw keyboard height in pixels into a usable range and reports keyboard-check values as
 * a dev trace event. safeHeight is a pure calculation over the screen height and a 200dp floor.
 * log builds one pipe-separated string and sends it under TAG, together with the common parameters
 * from ImLogTrace.
 */
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.content.Context;

import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 键盘面板高度安全校验与埋点日志输出。
 */
public final class KeyboardPanelCheck {

    /** 埋点事件名 */
    static final String TAG = "b_dorlevio_keyboard_check";

    /** 键盘高度低于此阈值（dp）视为无效，需走兜底 */
    private static final int MIN_HEIGHT_DP = 200;

    public static ChangeQuickRedirect changeQuickRedirect;

    private KeyboardPanelCheck() {
    }

    /**
     * 输出一次键盘校验上下文埋点。
     *
     * @param tag 调用点标签
     */
    public static void log(String tag, int state, int measuredH, int withValH, boolean shouldStab, int versionH) {
        // When a loaded Robust patch supports this method, the patched body runs instead and this
        // one returns at once.
        if (PatchProxy.proxy(new Object[]{tag, new Integer(state), new Integer(measuredH), new Integer(withValH), new Byte(shouldStab ? (byte) 1 : (byte) 0), new Integer(versionH)}, null, changeQuickRedirect, true, 3490, new Class[]{String.class, int.class, int.class, int.class, boolean.class, int.class}).isSupported) {
            return;
        }
        // The values are logged under keys that differ from the parameter names: measuredH as
        // cfgH, withValH as extH, shouldStab as needHide and versionH as actions.
        String log = tag + "|state=" + state
                + "|cfgH=" + measuredH + "|extH=" + withValH
                + "|needHide=" + shouldStab + "|actions=" + versionH;
        HashMap<String, String> p = new HashMap<>();
        ImLogTrace.addCommonParams(p);
        p.put("log", log);
        LogTraceAgent.getInstance().logDevTrace(TAG, p);
    }

    /**
     * 校验键盘高度是否可用，过小时按屏幕比例估算兜底值，过大时限制为屏幕高度的 60%。
     *
     * @param context 上下文
     * @param height  原始键盘高度（px）
     * @return 安全可用的键盘高度（px）
     */
    static int safeHeight(Context context, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(height)}, null, changeQuickRedirect, true, 3491, new Class[]{Context.class, int.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null context, or a zero or negative height, is passed back unchanged without any
        // clamping.
        if (context == null || height <= 0) {
            return height;
        }
        int min = DensityUtils.dp2px(context, (float) MIN_HEIGHT_DP);
        int screenH = DensityUtils.getDisplayHeightPixelsNew(context);
        int max = (int) (screenH * 0.6f);
        // A height that is too small is replaced by 3/7 of the screen, not by the floor. With
        // screenH 2400 this is 7200 / 7 = 1028 in integer division, while max is 1440.
        int est = screenH * 3 / 7;
        if (height < min) {
            return est;
        }
        if (height > max) {
            return max;
        }
        return height;
    }
}
