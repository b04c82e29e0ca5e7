/*
 * One listener implementing both detectors' interfaces, posting each event to the UI thread for
 * DebugOverlayManager. A detection pass arrives as onDetect, which stores the page's views and
 * shows the progress dialog, then onResult, which marks errors and opens the debug dialog.
 * onFinished reports that AI detection is unsupported, closes the progress dialog and turns debug
 * mode off.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ibu.framework.languagedetect.aidetect.PageTracker;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

import langdetect.DetectListener;

public class DebugResultCallback implements DetectListener, com.ctrip.ibu.framework.languagedetect.base.DetectListener {

    @Override public void onDetect(Activity activity,
                                   List<Text> texts,
                                   List<TextView> textViews,
                                   Map<String, Object> resultMap,
                                   PageTracker.ScreenCapture screenCapture) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views must be set before onResult, since showResults iterates them.
                DebugOverlayManager.getInstance().setViews(textViews);
                DebugOverlayManager.getInstance().showProcessDialog(activity);
            }
        });
    }

    @Override  public void onResult(List<Text> texts) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override public void run() {
                DebugOverlayManager.getInstance().showResults(texts);
            }
        });
    }

    @Override public void onFinished() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DetectManager.getInstance().application,
                        "device not support ai language detect!", Toast.LENGTH_SHORT).show();
                DebugOverlayManager.getInstance().dismissProcessDialog();
                // Turning debug off also restores the plain shark icon and clears any highlights.
                SharkFloatView.getInstance().setDebugEnabled(false);
            }
        });
    }
}
