/*
 * A LinearLayout that paints a bitmap band stretched to its width, with the band's bottom edge
 * fixed MAX_PULL_DISTANCE pixels below its top. The constructor loads the bitmap and fixes the
 * band's top and bottom; onDraw sets the right edge to the current width and draws the band after
 * the normal drawing, once the layout is tall enough to reach it.
 */
package ctrip.android.ctblogin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.ctblogin.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripHeadLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 172 dip converted to pixels once, when the class loads.
     */
    public static final int MAX_PULL_DISTANCE = DeviceUtil.getPixelFromDip(172.0F);
    private Rect mRectDst = new Rect();
    private Bitmap mHeadBgBottom;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;

    public CtripHeadLayout(Context context) {
        this(context, null);
    }

    public CtripHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadBgBottom = ((BitmapDrawable) getResources().getDrawable(R.drawable.common_head_cover_bootm)).getBitmap();
        mWidth = mHeadBgBottom.getWidth();
        mHeight = mHeadBgBottom.getHeight();
        mPaint = new Paint();
        // The band ends at MAX_PULL_DISTANCE and is as tall as the bitmap: with 516 px and a 60 px
        // bitmap it spans 456 to 516. Left stays 0.
        mRectDst.top = MAX_PULL_DISTANCE - mHeight;
        mRectDst.bottom = MAX_PULL_DISTANCE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12547, new Class[]{Canvas.class}).isSupported) return;

        super.onDraw(canvas);
        // Equivalent to height > band top, so the band is drawn as soon as any part of it falls
        // inside the layout.
        if (getHeight() + mHeight > MAX_PULL_DISTANCE) {
            mRectDst.right = getWidth();
            canvas.drawBitmap(mHeadBgBottom, null, mRectDst, mPaint);
        }
    }
}
