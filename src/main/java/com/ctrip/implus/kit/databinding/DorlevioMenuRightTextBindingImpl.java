/*
 * Implements the menu text binding with no ids, variables or observed fields, so it keeps only a
 * dirty flag that invalidateAll sets and executeBindings clears. The constructor maps one slot,
 * the root TextView, and invalidates at once.
 */
package com.ctrip.implus.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DorlevioMenuRightTextBindingImpl extends DorlevioMenuRightTextBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only bound view is the root, which mapBindings places at index 0 without an
     * id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public DorlevioMenuRightTextBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // One slot, index 0, for the root TextView.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849, new Class[0]).isSupported) {
            return;
        }
        synchronized (this) {
            // 1 marks the binding invalid; requestRebind then schedules executeBindings, which
            // resets it to 0.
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
        return true;
    }

    private DorlevioMenuRightTextBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // No observed fields; the root TextView doubles as tvMenuRight.
        super(dataBindingComponent, view, 0, (TextView) boundViews[0]);
        this.mDirtyFlags = -1L;
        // Clears the tag used to find the root during mapping; setRootTag then attaches this
        // binding to the view.
        this.tvMenuRight.setTag(null);
        setRootTag(view);
        // Moves the flag from -1 to 1 and schedules the first executeBindings.
        invalidateAll();
    }
}
