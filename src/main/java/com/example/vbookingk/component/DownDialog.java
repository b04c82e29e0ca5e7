// Stand-in for the maker's com.example.vbookingk.component.DownDialog (not in the first commit), written by this project.
package com.example.vbookingk.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Progress of the APK download (0..100); it stays until the download ends. */
public class DownDialog extends Dialog {

    /**
     * The bar and the percent text are only changed together, through setBar.
     */
    private final ProgressBar bar;
    private final TextView percent;

    public DownDialog(Context context, String title, String message) {
        super(context);
        // Back cannot close it, so the code running the download has to dismiss it.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView head = new TextView(context);
        // The heading falls back from title to message to a fixed text, so passing two nulls still
        // gives a heading.
        head.setText(title != null ? title : (message != null ? message : "正在下载新版本"));
        head.setTextColor(0xFF333333);
        root.addView(head);
        // The horizontal style gives a determinate bar; with max 100 the progress value reads
        // directly as a percent.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        root.addView(bar);
        percent = new TextView(context);
        percent.setTextColor(0xFF666666);
        percent.setText("0%");
        root.addView(percent);
        setContentView(root);
    }

    /**
     * The value goes unchanged to both views: 42 fills the bar to 42 of 100 and shows "42%".
     */
    public void setBar(int progress) {
        bar.setProgress(progress);
        percent.setText(progress + "%");
    }
}
