/*
 * A ViewPager that catches IllegalArgumentException from the base class's touch handling, prints
 * its stack trace and reports the event as not handled instead of letting it propagate. Both
 * overrides first consult PatchProxy and return its result when supported.
 */
package com.ctrip.dorlevio.kit.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewPagerFixed extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3077, new Class[]{MotionEvent.class});
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false tells the caller that this event was not consumed by the pager.
            ex.printStackTrace();
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3078, new Class[]{MotionEvent.class});
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false means the pager does not intercept, so the event goes on to the
            // child views.
            ex.printStackTrace();
            return false;
        }
    }
}
