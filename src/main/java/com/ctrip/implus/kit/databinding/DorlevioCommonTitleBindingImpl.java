/*
 * Implements the title binding for a layout with no variables or observed fields, so binding only
 * tracks whether a rebind is pending. The constructor maps seven slots and hands the root and six
 * views to the parent constructor. It then marks everything dirty and requests a rebind, and
 * executeBindings only clears that flag.
 */
package com.ctrip.implus.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DorlevioCommonTitleBindingImpl extends DorlevioCommonTitleBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bound-view array; slot 0 is the root RelativeLayout,
     * which needs no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; every read and write outside the constructor holds the
     * lock on this.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_unread_count, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.vendor_name, 4);
        sViewsWithIds.put(R.id.tv_limit_tip, 5);
        sViewsWithIds.put(R.id.ll_menu_content, 6);
    }

    public DorlevioCommonTitleBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the array size: the root plus the six ids in sViewsWithIds, indexes 0 to 6.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing bindings amounts to clearing the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0]).isSupported) {
            return;
        }
        synchronized (this) {
            // Value 1 marks the whole binding invalid; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any variableId is reported as accepted and nothing is
        // stored.
        return true;
    }

    private DorlevioCommonTitleBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Indexes follow sViewsWithIds. For example, boundViews[3] is tv_title and boundViews[5]
        // is tv_limit_tip, while the root at boundViews[0] becomes rlTitle.
        super(dataBindingComponent, view, 0, (ImageView) boundViews[1], (TextView) boundViews[2], (LinearLayout) boundViews[6], (RelativeLayout) boundViews[0], (IMPlusI18nTextView) boundViews[5], (IMPlusI18nTextView) boundViews[3], (TextView) boundViews[4]);
        // -1 sets every bit until invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1L;
        // Clears the tag that identified the root during mapBindings; setRootTag then links this
        // binding to the root view.
        this.rlTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
