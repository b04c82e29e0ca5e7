/*
 * Process-wide singleton that runs the debug overlay. applyConfig attaches or detaches the
 * floating shark view and registers one shared DebugResultCallback with both detectors. That
 * callback first passes in the page's text views through setViews and later the detection results
 * through showResults, which outlines matching views, records them in errorViews and swaps the
 * progress dialog for the touch-capturing DebugDetectDialog. The dialog sends taps to handleTap,
 * which shows an ErrorTipPopup for the outlined view under the finger, and clearHighlights removes
 * the outlines and closes that dialog.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.ctrip.ibu.framework.languagedetect.R;
import com.ctrip.ibu.framework.languagedetect.aidetect.AiLanguageDetector;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;
import com.ctrip.ibu.framework.languagedetect.provider.Config;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugOverlayManager {

    private static DebugOverlayManager instance;

    private DebugOverlayManager() { }

    /**
     * Text views of the last detected page; showResults iterates them, so setViews must run before
     * it.
     */
    public List<TextView> views;
    /**
     * Maps each outlined view to the result it matched; showResults refills it and handleTap reads
     * it.
     */
    public Map<TextView, Text> errorViews = new HashMap<>();

    /**
     * Package-private flag that SharkFloatView writes on every toggle and reads to decide the next
     * one.
     */
    boolean debugEnabled = false;

    private ErrorTipPopup errorTip;

    private DebugDetectDialog debugDialog;

    private ProcessDialog processDialog;

    /**
     * One instance is added and removed on both detectors, so removeListener matches the earlier
     * addListener.
     */
    private final DebugResultCallback callback = new DebugResultCallback();

    /**
     * A view matches a result when its current text equals the result's text exactly and the
     * result is an error; results not marked visible are skipped. If several results match, the
     * last one stays in errorViews.
     */
    private void markErrorViews(final TextView pageView,
                                List<Text> texts) {
        for (Text result : texts) {
            if (result.text.equals(pageView.getText().toString()) && result.isError()) {
                if (!result.visible) {
                    continue;
                }
                pageView.setForeground(ResourcesCompat.getDrawable(pageView.getContext().getResources(),
                        R.drawable.shark_edit_text_bg, null));
                errorViews.put(pageView, result);
            }
        }
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static DebugOverlayManager getInstance() {
        if (instance == null) {
            instance = new DebugOverlayManager();
        }
        return instance;
    }

    public void dismissDebugDialog() {
        if (debugDialog != null && debugDialog.isShowing()) {
            debugDialog.dismiss();
        }
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * Float view changes are posted to the UI thread because they touch windows; listener
     * registration runs on the calling thread.
     */
    public void applyConfig(Config config) {
        if (config.enableDebug) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override public void run() {
                    SharkFloatView.getInstance().attach(FoundationContextHolder.getCurrentActivity());
                    SharkFloatView.getInstance().show();
                }
            });
            AiLanguageDetector.getInstance().addListener(callback);
            DetectManager.getInstance().addListener(callback);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override public void run() {
                    SharkFloatView.getInstance().detach();
                }
            });
            AiLanguageDetector.getInstance().removeListener(callback);
            DetectManager.getInstance().removeListener(callback);
        }
    }

    /**
     * The popup is built once, on the activity current at the first call; later calls only replace
     * the view list.
     */
    public void setViews(List<TextView> views) {
        this.views = views;
        if (errorTip == null) {
            errorTip = new ErrorTipPopup(FoundationContextHolder.getCurrentActivity());
        }
    }

    /**
     * The first outlined view whose box contains the point wins, edges included; for a view at
     * (100, 200) that is 300 by 50, x 100 to 400 and y 200 to 250 match. Any open tip is closed
     * before the new one shows, and a touch outside every view does nothing.
     */
    public void handleTap(MotionEvent event) {
        float rawX = event.getX();
        float rawY = event.getY();
        int[] location = new int[2];
        for (TextView findItem : errorViews.keySet()) {
            findItem.getLocationOnScreen(location);
            if (rawX >= location[0] && rawX <= location[0] + findItem.getWidth()
                    && rawY >= location[1] && rawY <= location[1] + findItem.getHeight()) {
                Text text = errorViews.get(findItem);
                if (text != null) {
                    this.errorTip.dismiss();
                    this.errorTip.showTip(text, findItem);
                }
                return;
            }
        }
    }

    /**
     * Only the foregrounds are reset; errorViews keeps its entries until the next showResults
     * clears it.
     */
    public void clearHighlights() {
        dismissDebugDialog();
        if (errorViews.isEmpty()) {
            return;
        }
        for (TextView textView : errorViews.keySet()) {
            textView.setForeground(null);
        }
    }

    /**
     * Builds a new dialog on the current activity each time rather than reusing the last one.
     */
    public void showDebugDialog() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        debugDialog = new DebugDetectDialog(activity);
        debugDialog.show();
    }

    /**
     * Showing a dialog on a finishing or destroyed activity is rejected by Android, so the
     * progress dialog is skipped there.
     */
    public void showProcessDialog(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            processDialog = new ProcessDialog(activity);
            processDialog.show();
        }
    }

    /**
     * Old entries are cleared first; a null or empty list only shows a toast. Either way the
     * progress dialog closes and the touch dialog opens.
     */
    public void showResults(List<Text> texts) {
        errorViews.clear();
        if (texts == null || texts.isEmpty()) {
            Toast.makeText(FoundationContextHolder.getContext(), "未发现错误文本", Toast.LENGTH_SHORT).show();
        } else {
            for (final TextView pageView : this.views) {
                this.markErrorViews(pageView, texts);
            }
        }
        dismissProcessDialog();
        showDebugDialog();
    }

    /**
     * Popup that opens below the tapped view; outside-touchable, so a touch elsewhere dismisses
     * it.
     */
    public static class ErrorTipPopup extends PopupWindow {

        private final Context context;
        private TextView tipText;

        public ErrorTipPopup(Context context) {
            this.context = context;
            initView();
        }

        private void initView() {
            View contentView = View.inflate(this.context, R.layout.debug_error_tip, null);
            tipText = contentView.findViewById(R.id.language_tv);
            this.setContentView(contentView);
            this.setClippingEnabled(true);
            this.setTouchable(true);
            this.setOutsideTouchable(true);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * The expected language comes from DetectManager's current locale; the inferred one comes
         * from possibleLanguage with its confidence rate when present, and otherwise from
         * referLanguageCode.
         */
        public void showTip(Text error, TextView target) {
            String tipContent = "";
            if (error.possibleLanguage != null) {
                tipContent = "期望语言: " + DetectManager.getInstance().getLocale().getLauangeCode() + '\n'
                        + "推断语言: " + error.possibleLanguage.code + "(置信率 " + error.possibleLanguage.confidenceRate + ")";
            } else {
                tipContent = "期望语言: " + DetectManager.getInstance().getLocale().getLauangeCode() + '\n'
                        + "推断语言: " + error.referLanguageCode;
            }
            this.tipText.setText(tipContent);
            this.showAsDropDown(target);
        }
    }

}
