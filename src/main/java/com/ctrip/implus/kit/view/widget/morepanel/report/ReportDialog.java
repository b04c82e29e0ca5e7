package com.ctrip.implus.kit.view.widget.morepanel.report;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ctrip.implus.kit.R;

/**
 * @Description 举报窗口
 */
public class ReportDialog extends Dialog {


    /**
     * Applies the BottomContentDialog style to this dialog and sets the report layout as its content.
     */
    public ReportDialog(@NonNull Context context) {
        super(context, R.style.BottomContentDialog);
        setContentView(View.inflate(context, R.layout.dorlevio_layout_report, null));

    }

}
