// Stand-in for the maker's com.ctrip.dorlevio.kit.view.widget.emoji.CategoryIndicatorModel (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.graphics.drawable.Drawable;

/** One tab of the emoji panel's category bar. */
public class CategoryIndicatorModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
