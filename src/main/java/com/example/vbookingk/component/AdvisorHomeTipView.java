/*
 * Draws a filled orange tip bubble: a full-width band from 5 dp to 25 dp down, with a small notch
 * pointing up from its center to the top edge. Its size comes only from exact measure specs, so
 * the layout must give it fixed width and height. The drawn shape spans 25 dp in height whatever
 * the measured height is; only the width comes from the view's size.
 */
package com.example.vbookingk.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.example.vbookingk.util.AndroidUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdvisorHomeTipView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the dp-to-px conversions in onDraw; every constructor fills it through init.
     */
    private Context context;
    public AdvisorHomeTipView(Context context) {
        super(context);
        AppMethodBeat.i(4851);
        init(context);
        AppMethodBeat.o(4851);
    }

    public AdvisorHomeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(4858);
        init(context);
        AppMethodBeat.o(4858);

    }

    public AdvisorHomeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(4869);
        init(context);
        AppMethodBeat.o(4869);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the hot-patch proxy reports the call as supported, the patched body has measured the
        // view and this one returns at once.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 6383, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(4891);
        int width = 0;
        int height = 0;
        // 获取宽高的测量模式
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an exact spec gives a size; anything else measures as 0
        if (wMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (hMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        AppMethodBeat.o(4891);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6384, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(4912);
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // ARGB literal: alpha FF makes it fully opaque, with red FF, green 66 and blue 00 giving
        // orange.
        paint.setColor(0xFFFF6600);
        paint.setStyle(Paint.Style.FILL);

        int width = getWidth();
        getHeight();
        // The notch apex sits at the horizontal middle; for a 100 px wide view it is at x = 50,
        // with its base spanning 4 dp either side of that, 5 dp down.
        float center = ((float) width) / 2.0f;
        Path triangle = new Path();
        // The outline goes from the apex down-left to the notch base, out to the left edge, down
        // to 25 dp, across to the right edge, up to 5 dp, and back in to the notch; close() joins
        // the last point to the apex.
        triangle.moveTo(center, 0);
        triangle.lineTo(center - AndroidUtil.dp2px(context, 4.0f), AndroidUtil.dp2px(context, 5.0f));
        triangle.lineTo(0, AndroidUtil.dp2px(context, 5.0f));
        triangle.lineTo(0, AndroidUtil.dp2px(context, 25.0f));
        triangle.lineTo(width, AndroidUtil.dp2px(context, 25.0f));
        triangle.lineTo(width, AndroidUtil.dp2px(context, 5.0f));
        triangle.lineTo(center + AndroidUtil.dp2px(context, 4.0f), AndroidUtil.dp2px(context, 5.0f));
        triangle.close();

        canvas.drawPath(triangle, paint);
        AppMethodBeat.o(4912);
    }
}
