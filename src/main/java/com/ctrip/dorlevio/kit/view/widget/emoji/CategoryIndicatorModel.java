package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.graphics.drawable.Drawable;

/** One tab of the emoji panel's category bar. */
public class CategoryIndicatorModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
