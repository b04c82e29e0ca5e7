// Stand-in for the maker's com.ctrip.apm.uiwatch.CTUIWatchRetryView (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "load failed, try again" box laid over a page whose watch timed out. */
public class CTUIWatchRetryView extends LinearLayout {

    public CTUIWatchRetryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void initView(String message, String retryText, View.OnClickListener onRetry) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(message);
        addView(text);
        Button retry = new Button(getContext());
        retry.setText(retryText);
        retry.setOnClickListener(onRetry);
        addView(retry);
    }
}
