/*
 * Serves two React Native calls, showInputPannel and releaseInputPannel, which work on a cache of
 * CTInputPannelDialog instances. Both calls move to the main thread, turn the params map into
 * InputPannelParams and drop the request unless pageid is set. Both then build the cache key from
 * pageid plus an optional tag. Show reuses a cached dialog only when it belongs to the calling
 * activity; otherwise it builds a new dialog and stores it under that key. It then sets the send
 * listener, text, hint and keyboard type before showing it. Release removes the entry for the key
 * and dismisses that dialog.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon.crn;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.emoticonkeyboard.input.CTInputPannelDialog;
import ctrip.base.ui.emoticonkeyboard.input.InputPannelResult;
import ctrip.base.ui.emoticonkeyboard.input.at.AtUserInfo;
import ctrip.base.ui.emoticonkeyboard.input.config.AtConfig;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

/**
 * CRN 插件：显示及释放输入面板弹窗，弹窗按 pageid + tag 缓存。
 */
public class CRNInputPannelDialogPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "InputPannel";
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by getInputPannelTag. ArrayMap is not synchronized, and this map is read and written
     * only inside the runnables passed to runOnMainThread. An entry stays until a release call
     * with the same key, or until a show from another activity overwrites it.
     */
    private Map<String, CTInputPannelDialog> mDialogMap = new ArrayMap<>();

    /**
     * 显示输入框
     */
    @CRNPluginMethod("showInputPannel")
    public void showInputPannel(final Activity context, final String method, final ReadableMap param, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{context, method, param, callback}, this, changeQuickRedirect, false, 18627, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null param returns without invoking the callback, so the JS side gets no answer.
        if (param == null) {
            return;
        }
        // All parsing and dialog work happens on the main thread. The callback is not invoked
        // here; it runs later, only when the user taps send.
        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18636, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputPannelParams info = parseInputPannelParams(param);
                // A missing or empty pageid also ends the request silently, with no callback.
                if (!check(info)) {
                    return;
                }

                final String tag = getInputPannelTag(info);
                CTInputPannelDialog dialog = mDialogMap.get(tag);
                // A cached dialog whose owner is another activity is not reused. A new one is
                // built below and replaces it in the map under the same key.
                if (dialog != null && dialog.getOwnerActivity() != context) {
                    dialog = null;
                }

                // A reused dialog only gets bizType and pageId refreshed. Options fixed at build
                // time, such as emoticon settings, quick reply config and the at config, keep
                // their first values.
                if (dialog != null) {
                    dialog.setBizType(info.biztype);
                    dialog.setPageId(info.pageid);
                } else {

                    AtConfig atConfig = null;
                    // The at button config is made only when canAT is true and atListUrl is
                    // non-empty. For example, canAT true with an empty URL builds no config.
                    if (info.canAT && !TextUtils.isEmpty(info.atListUrl)) {
                        atConfig = new AtConfig();
                        atConfig.isShowAtBtn = info.isShowAT;
                        atConfig.atListUrl = info.atListUrl;
                    }

                    // Needs the calling activity to be a ComponentActivity. isLoadExtraEmoticon
                    // takes the inverse of isLoadSingleEmoticonPackge.
                    dialog = CTInputPannelDialog.newConfig((ComponentActivity) context)
                            .bizType(info.biztype)
                            .pageId(info.pageid)
                            .isLoadExtraEmoticon(!info.isLoadSingleEmoticonPackge)
                            .isShowOutEmoji(info.isShowOutEmoji)
                            .outEmoticonCodeList(info.outEmojiCodeList)
                            .quickReplyConfig(info.quickReplyConfig)
                            .atConfig(atConfig)
                            .build();
                    mDialogMap.put(tag, dialog);
                }

                // Set again on every show so that sends report through this call's callback and
                // method name, even on a reused dialog.
                dialog.setOnSendClickListener(new CTInputPannelDialog.OnSendClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public boolean onClick(InputPannelResult result) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18637, new Class[]{InputPannelResult.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        // The result is turned into a fastjson JSONObject, then into a map for
                        // React Native, and passed with the success map; the listener always
                        // returns false to the dialog.
                        WritableNativeMap map = ReactNativeJson.convertJsonToMap(((JSONObject) JSON.toJSON(result)));
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(method), map);
                        return false;
                    }
                });
                // A null text or hint leaves whatever a reused dialog already shows.
                if (info.inputText != null) {
                    dialog.setInputText(info.inputText, info.atUsers);
                }
                if (info.inputHint != null) {
                    dialog.setInputHint(info.inputHint);
                }
                // Only the two known strings change the show type: "keyboard_emoji" sets 1 and
                // "keyboard_system" sets 0. Any other value leaves the current type.
                if (!TextUtils.isEmpty(info.keyboardType)) {
                    switch (info.keyboardType) {
                        case InputPannelParams.KEYBOARD_TYPE_EMOJI:
                            dialog.setShowType(1);
                            break;
                        case InputPannelParams.KEYBOARD_TYPE_STYSTEM:
                            dialog.setShowType(0);
                            break;
                    }
                }
                // With showAtList the dialog opens straight into the at-user list instead of the
                // plain panel.
                if (info.showAtList) {
                    dialog.showAtList();
                } else {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 隐藏/释放输入框
     */
    @CRNPluginMethod("releaseInputPannel")
    public void releaseInputPannel(final Activity context, final String method, final ReadableMap param, final Callback callback) {
        if (PatchProxy.proxy(new Object[]{context, method, param, callback}, this, changeQuickRedirect, false, 18628, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (param == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputPannelParams info = parseInputPannelParams(param);
                if (!check(info)) {
                    return;
                }
                final String tag = getInputPannelTag(info);
                // Removing first frees the key, so the next show with this key builds a fresh
                // dialog. An unknown key does nothing.
                CTInputPannelDialog dialog = mDialogMap.remove(tag);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs the task inline when already on the main looper's thread; otherwise it posts it through
     * ThreadUtils.runOnUiThread, so the caller does not wait for it.
     */
    private void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 18629, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        Thread currentThread = Thread.currentThread();
        if (currentThread == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ThreadUtils.runOnUiThread(runnable);
        }
    }

    private String getInputPannelTag(InputPannelParams info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18630, new Class[]{InputPannelParams.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String pageId = info.pageid;
        String tag = info.tag;
        // For example, pageid "10320" with tag "comment" gives "10320comment", while an empty or
        // null tag gives just "10320". The two parts are joined with no separator.
        return TextUtils.isEmpty(tag) ? pageId : pageId + tag;
    }

    private boolean check(InputPannelParams info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18631, new Class[]{InputPannelParams.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (info == null) {
            return false;
        }
        // Also false when parsing produced no object.
        return !TextUtils.isEmpty(info.pageid);
    }

    private InputPannelParams parseInputPannelParams(ReadableMap map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 18632, new Class[]{ReadableMap.class}, InputPannelParams.class);
        if (proxyResult.isSupported) {
            return (InputPannelParams) proxyResult.result;
        }

        // ReactNativeJson.convertToPOJO fills the public fields of InputPannelParams from the JS
        // map.
        InputPannelParams params = ReactNativeJson.convertToPOJO(map, InputPannelParams.class);
        return params;
    }

    @ProguardKeep
    public static class InputPannelParams {
        /**
         * The two keyboardType values that showInputPannel recognises; they are matched exactly,
         * case included.
         */
        static final String KEYBOARD_TYPE_EMOJI = "keyboard_emoji";
        static final String KEYBOARD_TYPE_STYSTEM= "keyboard_system";

        public String biztype;

        public String pageid;
        public String tag;
        public boolean showAtList;
        public boolean canAT = false;
        public boolean isShowAT = true;
        public String atListUrl;
        public boolean isLoadSingleEmoticonPackge;
        public boolean isShowOutEmoji;
        public List<String> outEmojiCodeList;
        public String inputText;
        public String inputHint;
        public List<AtUserInfo> atUsers;
        public String keyboardType;
        public QuickReplyConfig quickReplyConfig;
    }
}
