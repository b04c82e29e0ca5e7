/*
 * Holds the fixed colors a calendar uses for disabled text, chosen text and the primary accent,
 * each parsed once per instance from a hex string and exposed through getters.
 */
package com.ctrip.dorlevio.kit.view.widget.calendar;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CalendarTheme implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int mDisableTextColor = Color.parseColor("#CCCCCC");
    private final int mChooseTextColor = Color.parseColor("#FFFFFF");
    private final int mPrimaryColor = Color.parseColor("#0086F6");

    public int getChooseTextColor() {
        return mChooseTextColor;
    }

    public int getDisableTextColor() {
        return mDisableTextColor;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

}
