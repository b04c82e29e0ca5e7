/*
 * Callback receiving one page's detection input: the activity, its extracted texts, a TextView
 * list passed as images, extra arguments and a screen capture.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.app.Activity;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;

import java.util.List;
import java.util.Map;

public interface DetectListener {
    void onDetect(Activity page, List<Text> texts, List<TextView> images, Map<String, Object> args, PageTracker.ScreenCapture screenshotInfo);
}
