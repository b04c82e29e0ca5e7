/*
 * Full-screen, transparent dialog that swallows every touch so the page beneath stays still,
 * passing each touch-down to DebugOverlayManager.handleTap to look up a highlighted text view.
 * Back presses and outside taps cannot cancel it, so it closes only through a dismiss call such as
 * DebugOverlayManager.dismissDebugDialog.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ctrip.ibu.framework.languagedetect.R;

public class DebugDetectDialog extends Dialog {

    public DebugDetectDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Drawing the system bar backgrounds is what lets the transparent status bar colour
            // below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DebugOverlayManager.getInstance().handleTap(ev);
        }
        return true;
    }
}
