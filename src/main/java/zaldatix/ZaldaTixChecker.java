/*
 * Checks page texts by running a JS rule function and reporting what it finds. On each detect
 * event, onDetect builds a ScriptCallback and hands it to ZaldaTixManager. The callback's
 * getScriptSource turns the visible, non-ignored texts into a call to Func_Obj.checkTextFunc,
 * adding the current locale and currency. Its onResult reads the reply by type. An "Object" reply
 * is parsed as a JSON array, and each element is turned into a metric. An "Exception" reply is
 * logged as a dev trace together with the script that failed.
 */
package zaldatix;

import android.app.Activity;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;
import com.ctrip.ibu.framework.languagedetect.base.DetectListener;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;
import com.ctrip.ibu.framework.languagedetect.base.ViewTextCollector;

import ctrip.android.dynamic.manager.CTSDKLoadManager;
import ctrip.foundation.util.UBTLogUtil;

import langdetect.DetectLog;
import app.locale.pack.LocaleContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZaldaTixChecker implements DetectListener {

    /**
     * 执行从native层传递过来的text信息，检测结果通过回调上报
     */
    @Override
    public void onDetect(final Activity activity, final List<Text> texts,
                         List<TextView> views, final Map<String, Object> properties, final PageTracker.ScreenCapture screenCapture) {
        // With preload enabled, detection is dropped unless the named SDK module reports as
        // loaded, and any exception from that check drops it too.
        if (DetectManager.getInstance().isPreloadEnabled()) {
            try {
                if (!CTSDKLoadManager.checkSDKLoad(DetectManager.getInstance().application, "CtripHermes")) {
                    return;
                }
            } catch(Exception e) {
                return;
            }
        }

        // The callback captures texts, properties and screenCapture, and getScriptSource rebuilds
        // the script on every call, so the evaluate path and the download-error path each build
        // their own copy from the same texts.
        ScriptCallback callback = new ScriptCallback() {
            @Override
            public String getScriptSource() {
                return buildCheckScript(texts);
            }

            @Override
            public void onResult(String type, String value, String scriptStr) {
                DetectLog.getInstance().log(String.format("type: %s, value: %s", type, value));
                // An "Object" reply must be JSON array text; a parse failure lands in the empty
                // catch, so no metric is logged.
                if ("Object".equals(type)) {
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        // The screenshot is uploaded once per reply, and only when the array holds
                        // at least one finding.
                        if (screenCapture != null && jsonArray.length() > 0) {
                            ViewTextCollector.uploadWindowImage(screenCapture);
                        }
                        if (DetectManager.getInstance().config.shouldReport) {
                            // Each array element becomes one metric event, so a reply with three
                            // findings logs three events.
                            for (int ii = 0; ii < jsonArray.length(); ii++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object, which leaves the loop through the catch and skips the
                                // remaining elements.
                                JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                if (jsonObject != null) {
                                    Map<String, Object> metricData = convertObject(jsonObject);
                                    // putAll runs after convertObject, so a key present in both
                                    // the script result and properties ends up with the properties
                                    // value.
                                    metricData.putAll(properties);
                                    metricData.put("languageDetectForce", DetectManager.getInstance().config.forceEnable ? 1 : 0);
                                    if (screenCapture != null) {
                                        metricData.put("screen_file_name", screenCapture.fileName);
                                    }
                                    UBTLogUtil.logMetric("o_webcore_lang_check", 0, metricData);
                                }
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                } else if ("Exception".equals(type)) {
                    // This new map hides the outer properties, so the trace carries only the
                    // script and the reason.
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("script", scriptStr);
                    properties.put("reason", value);
                    UBTLogUtil.logDevTrace("o_language_rule_exception", properties);
                }
            }
        };

        // The manager decides whether to download the rule package, load the rule file or evaluate
        // directly; when the rule file is missing or empty, onResult is never called.
        ZaldaTixManager.getInstance().ensureLoaded(callback);
    }

    /**
     * 构造执行js的脚本
     */
    private String buildCheckScript(List<Text> textList) {
        // With no qualifying texts this stays empty and the script gets an empty array "[]".
        StringBuilder textParam = new StringBuilder();
        String content;
        for (Text text : textList) {
            // 非可见文案 and Text的ignore为true过滤
            if (text.visible && !text.ignore) {
                // 按JS字符串字面量规则对文案进行转义（包括换行、回车、引号和反斜杠等）
                content = jsString(text.text);

                // 第一个字符串的前面少了个,
                if (textParam.length() == 0) {
                    // Position, size and testID values go through jsString, so the script receives
                    // them as quoted strings rather than numbers.
                    textParam.append(String.format("{content: %s, leftPosition:%s, topPosition:%s,textWidth:%s,textHeight:%s,testID:%s}", content, jsString(text.leftPosition),
                            jsString(text.topPosition), jsString(text.textWidth), jsString(text.textHeight), jsString(text.testID)));
                } else {
                    textParam.append(String.format(",{content: %s,leftPosition:%s, topPosition:%s,textWidth:%s,textHeight:%s,testID:%s}", content, jsString(text.leftPosition),
                            jsString(text.topPosition), jsString(text.textWidth), jsString(text.textHeight), jsString(text.testID)));
                }
            }
        }
        // The result has the shape Func_Obj.checkTextFunc([{...},{...}], "<locale>",
        // "<currency>"), with both trailing arguments quoted.
        String scriptStr = String.format("Func_Obj.checkTextFunc([%s], %s, %s)", textParam, jsString(DetectManager.getInstance().getLocale().getLocale()), jsString(LocaleContext.getInstance().getCurrency().getName()));
        return scriptStr;
    }

    private static String jsString(Object value) {
        // String.valueOf turns null into "null", so a null field reaches JS as the string "null"
        // rather than as null; quote adds the surrounding quotes and escapes quotes, backslashes
        // and control characters.
        return JSONObject.quote(String.valueOf(value));
    }
    /**
     * 递归将Array中嵌套的JSONObject或JSONArray进行转化
     *
     * @param jsonArray 待转化的数组
     * @return 转化好的数组
     */
    private Object[] convertArray(JSONArray jsonArray) {
        // The output array keeps the input length and index order; a slot stays null when opt
        // yields null.
        Object[] array = new Object[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.opt(i);
            if (obj instanceof JSONObject) {
                obj = convertObject((JSONObject) obj);
            } else if (obj instanceof JSONArray) {
                obj = convertArray((JSONArray) obj);
            }
            if (obj != null) {
                array[i] = obj;
            }
        }
        return array;
    }

    /**
     * 递归将JSONObject中嵌套的JSONObject或JSONArray进行转化
     *
     * @param jsonObject JSONObject
     * @return 转化好的map
     */
    public Map<String, Object> convertObject(JSONObject jsonObject) {
        // Nested objects become Maps and nested arrays become Object[]; all other values,
        // including the JSONObject.NULL marker, are stored unchanged.
        Map<String, Object> result = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = jsonObject.opt(key);
            if (obj instanceof JSONObject) {
                obj = convertObject((JSONObject) obj);
            } else if (obj instanceof JSONArray) {
                obj = convertArray((JSONArray) obj);
            }
            result.put(key, obj);
        }
        return result;
    }
}
