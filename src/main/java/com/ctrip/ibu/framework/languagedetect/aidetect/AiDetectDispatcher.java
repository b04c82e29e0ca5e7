/*
 * Passes each detection request from the page tracker to the AI language detector. When preloading
 * is enabled, it first checks that the "aiLanguage" SDK has loaded, and it drops the request if
 * the SDK has not loaded or if that check throws.
 */
package com.ctrip.ibu.framework.languagedetect.aidetect;

import android.app.Activity;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.base.DetectListener;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;

import ctrip.android.dynamic.manager.CTSDKLoadManager;

import java.util.List;
import java.util.Map;

/**
 * 接收 PageTracker 的检测任务，交给 AiLanguageDetector 处理。
 * 不参与采集流程，仅负责调度。
 */
public class AiDetectDispatcher implements DetectListener {

    @Override
    public void onDetect(Activity activity, List<Text> textList, List<TextView> textViewList,
                         Map<String, Object> extras, PageTracker.ScreenCapture screenCapture) {
        if (DetectManager.getInstance().isPreloadEnabled()) {
            try {
                boolean loaded = CTSDKLoadManager.checkSDKLoad(DetectManager.getInstance().application, "aiLanguage");
                if (!loaded) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
        }
        // Only the texts, the extras and the capture go on to the detector; the TextView list
        // received here is not passed on.
        AiLanguageDetector.getInstance().detect(activity, textList, extras, screenCapture);
    }
}
