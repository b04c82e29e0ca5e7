/*
 * Pager adapter that serves fragments from a caller-supplied list, one page per element in list
 * order. getCount and getItem read the same list, so the page count and the fragment at each index
 * stay consistent, and setList swaps in a new list for both at once.
 */
package com.example.vbookingk.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 *获得下标对应的fragment
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentManager mfragmentManager;
    /**
     * The list is held by reference, not copied, so later changes to the caller's list show up in
     * getCount and getItem.
     */
    private List<Fragment> mlist;
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mlist = list;
    }

    @Override
    //int position 要获得下标的fragment
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6498, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // FragmentPagerAdapter calls getItem only when no fragment is attached for that position,
        // so a fragment it already created is reused instead of being read from the list again.
        return mlist.get(position);
    }
    @Override
    //获取mlist的大小
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6499, new Class[0]);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mlist.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        if (PatchProxy.proxy(new Object[]{paramViewGroup, new Integer(paramInt), paramObject}, this, changeQuickRedirect, false, 6497, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
    }

    /**
     * Only the reference changes; fragments the pager has already created for a position stay in
     * use until the pager recreates them.
     */
    public void setList(List<Fragment> list){
        mlist=list;
    }
}
