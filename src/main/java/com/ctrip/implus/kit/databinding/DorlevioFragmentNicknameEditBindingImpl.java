/*
 * Implements the nickname-edit binding, whose only dynamic part is the included title binding. The
 * constructor maps four slots, registers the title binding as contained, clears the root tag and
 * invalidates. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each also
 * reach commonTitle, so the nested binding moves with this one. A change the title binding reports
 * for field BR.commonTitle sets a dirty bit here, and returning true from onFieldChange asks
 * ViewDataBinding for another rebind.
 */
package com.ctrip.implus.kit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.view.widget.ClearWriteEditText;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ctrip.implus.kit.BR;

public class DorlevioFragmentNicknameEditBindingImpl extends DorlevioFragmentNicknameEditBinding {
    /**
     * Redirect handle passed to PatchProxy.proxy by the instance methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Value 1 records a change reported by commonTitle and value 2 a full invalidation; -1 from
     * the constructor sets every bit.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Sized 4 to match the bound-view count. The root, at index 0, includes
        // dorlevio_common_title, whose binding goes in slot 1.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"dorlevio_common_title"}, new int[]{1}, new int[]{R.layout.dorlevio_common_title});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_name_tip, 2);
        sViewsWithIds.put(R.id.nick_name_input, 3);
    }

    public DorlevioFragmentNicknameEditBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Four slots: root 0, included title 1, tv_name_tip 2 and nick_name_input 3.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeCommonTitle(DorlevioCommonTitleBinding binding, int fieldId) {
        // Other field ids from the title binding are ignored and report no change.
        if (fieldId != BR.commonTitle) {
            return false;
        }
        synchronized (this) {
            // OR keeps a pending full invalidation intact: a flag of 2 becomes 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 845, new Class[0]).isSupported) {
            return;
        }
        synchronized (this) {
            // Flags are cleared first, then executeBindingsOn runs the nested binding's own
            // pending work.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.commonTitle);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 842, new Class[0]);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Queried after the lock on this is released, so the nested binding is asked without
        // holding this binding's monitor.
        if (this.commonTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 841, new Class[0]).isSupported) {
            return;
        }
        synchronized (this) {
            // 2 marks a full invalidation; the title binding is invalidated too, so both rebind.
            this.mDirtyFlags = 2L;
        }
        this.commonTitle.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Object[] params = {new Integer(localFieldId), object, new Integer(fieldId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult patchProxy = PatchProxy.proxy(params, this, changeQuickRedirect2, false, 844, new Class[]{intType, Object.class, intType});
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Only slot 0 exists, matching localFieldCount 1, and it holds commonTitle.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeCommonTitle((DorlevioCommonTitleBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 843, new Class[]{LifecycleOwner.class}).isSupported) {
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the nested binding uses the same owner as this one.
        this.commonTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DorlevioFragmentNicknameEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slot 1 holds the included binding rather than a view. The arguments follow the parent
        // constructor's order: title from 1, input from 3, then tip from 2.
        super(dataBindingComponent, view, 1, (DorlevioCommonTitleBinding) boundViews[1], (ClearWriteEditText) boundViews[3], (IMPlusI18nTextView) boundViews[2]);
        this.mDirtyFlags = -1L;
        // Registers commonTitle with ViewDataBinding as a binding nested inside this one.
        setContainedBinding(this.commonTitle);
        LinearLayout linearLayout = (LinearLayout) boundViews[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Replaces -1 with 2, invalidates commonTitle and requests the first rebind.
        invalidateAll();
    }
}
