/*
 * Confirm bar for the calendar time picker: three label TextViews and a confirm button inflated
 * from a layout. Every constructor calls init, so the child views exist before refresh or
 * updateConfimEnable is called. refresh fills the labels from CalendarTimeSelectConfig HTML
 * strings and hides any label left empty. updateConfimEnable restyles the button and turns it on
 * or off. A click on the button logs a trace event and forwards to the listener set through
 * setTimeSelectListener.
 */
package ctrip.base.ui.ctcalendar.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.calendar.R;
import ctrip.base.ui.ctcalendar.CtripCalendarTheme;
import ctrip.base.ui.ctcalendar.timepicker.model.CalendarTimeSelectConfig;
import ctrip.base.ui.ctcalendar.util.CalendarTextUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.UBTLogUtil;

public class CalendarTimePickerConfimView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * key1Tv, key2Tv and key3Tv show config.startKey, config.endKey and config.calculateKey in
     * that order.
     */
    private TextView key1Tv;
    private TextView key2Tv;
    private TextView key3Tv;
    private TextView comfimBtnTv;

    /**
     * May be null; onClick checks it both when building the trace data and before calling
     * onConfimClick.
     */
    private CalendarTimeSelectHolderView.TimeSelectListener timeSelectListener;

    public CalendarTimePickerConfimView(Context context) {
        super(context);
        AppMethodBeat.i(102538);
        init();
        AppMethodBeat.o(102538);
    }

    public CalendarTimePickerConfimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(102542);
        init();
        AppMethodBeat.o(102542);
    }

    public CalendarTimePickerConfimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(102547);
        init();
        AppMethodBeat.o(102547);
    }

    private int disableColor;
    private int blackColor;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26761, new Class[0], void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(102565);
        disableColor = Color.parseColor("#CCCCCC");
        blackColor = Color.parseColor("#333333");
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_calendar_time_pick_confim_view, this, true);
        key1Tv = view.findViewById(R.id.calendar_timepicker_comfim_text1);
        key2Tv = view.findViewById(R.id.calendar_timepicker_comfim_text2);
        key3Tv = view.findViewById(R.id.calendar_timepicker_comfim_text3);
        comfimBtnTv = view.findViewById(R.id.calendar_wheel_picker_comfim_btn_tv);
        // Only the confirm button gets this listener; onClick still checks the view identity
        // before acting.
        comfimBtnTv.setOnClickListener(this);

        CalendarTextUtil.setTextBold(comfimBtnTv);
        CalendarTextUtil.setTextBold(key1Tv);
        CalendarTextUtil.setTextBold(key2Tv);
        CalendarTextUtil.setTextBold(key3Tv);
        AppMethodBeat.o(102565);
    }


    public void setTimeSelectListener(CalendarTimeSelectHolderView.TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * config must be non-null. A null field leaves that view's previous text in place, and
     * visibility is then recomputed from the current text, so a label filled by an earlier refresh
     * stays visible.
     */
    public void refresh(CalendarTimeSelectConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 26762, new Class[]{CalendarTimeSelectConfig.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(102587);
        if (config.startKey != null) {
            key1Tv.setText(Html.fromHtml(config.startKey));
        }
        if (config.endKey != null) {
            key2Tv.setText(Html.fromHtml(config.endKey));
        }
        if (config.calculateKey != null) {
            key3Tv.setText(Html.fromHtml(config.calculateKey));
        }
        if (config.confirmTitle != null) {
            // The title is set as plain text, unlike the labels, which go through Html.fromHtml.
            comfimBtnTv.setText(config.confirmTitle);
        }
        setTextViewShowing(key1Tv);
        setTextViewShowing(key2Tv);
        setTextViewShowing(key3Tv);
        AppMethodBeat.o(102587);
    }

    /**
     * Empty text makes the view GONE, so it takes no space; any other text makes it VISIBLE. For
     * example, Html.fromHtml("") gives empty text, so the label is hidden.
     */
    private static void setTextViewShowing(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 26763, new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(102592);
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(102592);
    }

    /**
     * Builds a new rounded background with 6dp corners on each call: blue with white text when
     * enabled, light grey with grey text when disabled. setEnabled(false) also stops touch clicks
     * on the button from reaching onClick.
     */
    public void updateConfimEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26764, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(102601);
        GradientDrawable bgDrawble = new GradientDrawable();
        bgDrawble.setGradientType(GradientDrawable.RECTANGLE);
        bgDrawble.setCornerRadius(DeviceUtil.getPixelFromDip(6.0F));
        bgDrawble.setColor(isEnable ? CtripCalendarTheme.CALENDAR_BLUE : Color.parseColor("#EEEEEE"));
        comfimBtnTv.setTextColor(Color.parseColor(isEnable ? "#FFFFFF" : "#999999"));
        comfimBtnTv.setEnabled(isEnable);
        comfimBtnTv.setBackground(bgDrawble);
        AppMethodBeat.o(102601);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26765, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        AppMethodBeat.i(102614);
        if (v == comfimBtnTv) {
            // The trace is logged even when no listener is set, with null as its data; only after
            // that is onConfimClick called.
            UBTLogUtil.logTrace("o_platform_time_confirm_click", timeSelectListener != null ? timeSelectListener.getCalendarBaseLog() : null);
            if (timeSelectListener != null) {
                timeSelectListener.onConfimClick();
            }
        }
        AppMethodBeat.o(102614);
    }
}
