/*
 * Non-cancelable dialog showing the progress layout while detection runs; DebugOverlayManager
 * opens and closes it.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ctrip.ibu.framework.languagedetect.R;

public class ProcessDialog extends Dialog {
    public ProcessDialog(@NonNull Context context) {
        super(context);
        initContent(context);
    }

    private void initContent(Context context) {
        setCancelable(false);
        setContentView(R.layout.dialog_process);
    }
}
