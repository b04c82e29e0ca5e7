/*
 * Gathers visible TextViews from a view tree and turns them into Text records. It also checks
 * on-screen visibility against the display size and uploads a page screenshot, writing the
 * returned URL back onto the capture. collectTextViews feeds buildTexts, and the screen Rect is
 * built once and shared across calls.
 */
package com.ctrip.ibu.framework.languagedetect.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;

import ctrip.android.service.upload.CTCurrentWindowImageManager;
import ctrip.android.service.upload.CTUploadFileImageCallback;
import ctrip.android.service.upload.CTUploadFileImageModel;

import java.util.ArrayList;
import java.util.List;

import langdetect.LanguageUtils;

import org.json.JSONObject;

public class ViewTextCollector {

    private static Rect screenRect;

    static Boolean isVisibleOnScreen(View view) {
        try {
            // Any exception from the view counts as not visible.
            return view.getLocalVisibleRect(getScreenRect(view.getContext()));
        } catch (Exception ignore) {
            return false;
        }
    }


    public static List<Text> buildTexts(List<TextView> childList) {
        List<Text> res = new ArrayList<>();
        for (TextView textView : childList) {
            Text text = Text.buildText(textView);
            // Views for which Text.buildText returns null are dropped; the input order is kept.
            if (text != null) {
                res.add(text);
            }
        }
        return res;
    }

    private static Rect getScreenRect(Context context) {
        // Sized from the first caller's display metrics; the size is read on first use only.
        if (screenRect == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;
            screenRect = new Rect(0, 0, w, h);
        }
        return screenRect;
    }

    public static List<TextView> collectTextViews(ViewGroup viewGroup) {
        List<TextView> result = new ArrayList<>();
        // Walks depth-first in child order. A group is entered only when it is VISIBLE itself and
        // LanguageUtils does not mark it ignored, so hidden or ignored subtrees add nothing.
        // TextView subclasses such as Button are collected too, and the ignore check applies only
        // to groups.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) { // 排除不可见的控件
                result.add((TextView) child);
            } else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE && !LanguageUtils.isTextIgnored(child)) {
                // 'ViewGroup extends View', so here use 'else-if' to collect text
                result.addAll(collectTextViews((ViewGroup) child));
            }
        }
        return result;
    }

    public static void uploadWindowImage(PageTracker.ScreenCapture screenshot) {
        // A null capture uploads nothing.
        if (screenshot != null) {
            CTUploadFileImageModel model = new CTUploadFileImageModel();
            model.filename = screenshot.fileName;
            model.channel = "bbz_baseframework";
            model.bitmap = screenshot.bitmap;
            // 上传现有窗口图片
            CTCurrentWindowImageManager.uploadCurrentWindowImage(null, model, new CTUploadFileImageCallback() {
                @Override
                public void onResult(ResultStatus resultStatus, JSONObject jsonObject) {
                    // Only a successful result with a body writes back, and optString gives an
                    // empty string when the response has no url. In any other case tag keeps its
                    // earlier value.
                    if (jsonObject != null && resultStatus == ResultStatus.SUCCESS) {
                        if (screenshot != null) {
                            // 获取图片上传后的url
                            screenshot.tag = jsonObject.optString("url");
                        }
                    }
                }
            });
        }
    }
}
