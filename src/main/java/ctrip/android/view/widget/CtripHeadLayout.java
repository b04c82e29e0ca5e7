/*
 * Draws a cover bitmap, stretched to the layout's width, in a fixed horizontal band whose bottom
 * edge sits MAX_PULL_DISTANCE pixels below the layout's top. The band's height is the bitmap's own
 * height, and the bitmap is drawn only once the layout is tall enough to reach the top of the
 * band.
 */
package ctrip.android.view.widget;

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

import ctrip.android.login.R;
import ctrip.foundation.util.DeviceUtil;

/**
 * describe:背景重画
 */

public class CtripHeadLayout extends LinearLayout {

	/**
	 * 172 dp converted to pixels for the current device. For example, at a density of 3 this is
	 * 516 px.
	 */
	public static final int MAX_PULL_DISTANCE = DeviceUtil.getPixelFromDip(172f);
	public static ChangeQuickRedirect changeQuickRedirect;
	private Bitmap mHeadBgBottom;
	private int mHeight;
	private Rect mRectDst=new Rect();
	private Paint mPaint;
	private int mWidth;
	

	public CtripHeadLayout(Context context) {
		this(context,null);
	}
	/**
	 * The band's top and bottom are fixed here. With a 40 px tall bitmap and a MAX_PULL_DISTANCE
	 * of 516, the band runs from 476 to 516. Its left edge stays 0 and its right edge is set at
	 * draw time.
	 */
	public CtripHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mHeadBgBottom=((BitmapDrawable)getResources().getDrawable(R.drawable.common_head_cover_bootm)).getBitmap();
		mWidth=mHeadBgBottom.getWidth();
		mHeight=mHeadBgBottom.getHeight();
		mPaint=new Paint();
		mRectDst.top=MAX_PULL_DISTANCE-mHeight;
		mRectDst.bottom=MAX_PULL_DISTANCE;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27298, new Class[]{Canvas.class}).isSupported) {
			return;
		}
		
		super.onDraw(canvas);
		// Draws only when getHeight() is greater than the band's top. With the numbers above, the
		// layout must be taller than 476 px. The whole source bitmap is scaled into the band.
		if (getHeight()+mHeight>MAX_PULL_DISTANCE) {
			mRectDst.right=getWidth();
			canvas.drawBitmap(mHeadBgBottom, null, mRectDst, mPaint);
		}
	}
	
	
}
