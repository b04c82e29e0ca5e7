/*
 * Pages a fixed list of RecyclerViews, using each RecyclerView itself as both the page view and
 * the page key. instantiateItem adds the view at a position to the container and returns it,
 * isViewFromObject matches by identity, and destroyItem removes the view at that position again.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One RecyclerView per page; the page count is this list's size.
     */
    private final List<RecyclerView> gvs;

    public EmotionPagerAdapter(List<RecyclerView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 3890, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        // The view is looked up by position rather than taken from the key, which is the same
        // object as long as the list is unchanged.
        container.removeView(gvs.get(position));
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return gvs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3889, new Class[]{Object.class});
        return result.isSupported ? ((Integer) result.result).intValue() : super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 3891, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return result.result;
        }
        // The same RecyclerView instance is both attached and returned as the key.
        container.addView(gvs.get(position));
        return gvs.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
