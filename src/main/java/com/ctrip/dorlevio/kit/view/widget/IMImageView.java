/*
 * A plain ImageView subclass that only forwards its four constructors to the superclass.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * This suppresses the lint check that asks for the AppCompat image view instead.
 */
@SuppressLint("AppCompatCustomView")
public class IMImageView extends ImageView {
    public IMImageView(Context context) {
        super(context);
    }

    public IMImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This superclass constructor exists only from API level 21.
     */
    public IMImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
