// Stand-in for the face-verification SDK's tips view (com.lantalio.faceverify.ui.view, not in the first
// commit): shows the protocol's title and description; the button (or, for a COUNT_DOWN protocol, the
// end of a 3 s countdown) starts detection.
package com.lantalio.faceverify.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.faceverify.data.res.ProtocolResult;
import com.lantalio.faceverify.ui.DetectActivity;

public class TipsView extends LinearLayout {
    private final TextView titleView;
    private final TextView descView;
    private final Button button;
    private CountDownTimer timer;

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        button = new Button(context);
        addView(titleView);
        addView(descView);
        addView(button);
    }

    public void bind(final DetectActivity activity, ProtocolResult.ResultData data) {
        setVisibility(VISIBLE);
        titleView.setText(data != null && !TextUtils.isEmpty(data.title) ? data.title : "人脸识别");
        descView.setText(data != null && data.authDesc != null ? data.authDesc : "");
        button.setText(data != null && !TextUtils.isEmpty(data.btnText) ? data.btnText : "开始识别");
        button.setOnClickListener(v -> {
            cancelTimer();
            activity.startDetect();
        });
        if (data != null && ProtocolResult.TYPE_COUNT_DOWN.equals(data.type)) {
            timer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long left) {
                    button.setText(String.valueOf((left + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    timer = null;
                    activity.startDetect();
                }
            }.start();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
