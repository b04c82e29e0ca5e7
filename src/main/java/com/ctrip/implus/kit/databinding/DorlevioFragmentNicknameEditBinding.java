/*
 * Gives typed access to the dorlevio_fragment_nickname_edit layout: the included title binding, a
 * ClearWriteEditText for the name and a tip text view. Each non-deprecated entry point first lets
 * PatchProxy supply the result. Otherwise it forwards to a deprecated overload using
 * DataBindingUtil's default component, which binds or inflates through ViewDataBinding with this
 * layout id and casts to this type.
 */
package com.ctrip.implus.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.view.widget.ClearWriteEditText;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Binding for dorlevio_fragment_nickname_edit. commonTitle is the nested binding of the included
 * title layout, not a plain view, so it has its own pending state.
 */
public abstract class DorlevioFragmentNicknameEditBinding extends ViewDataBinding {
    /**
     * Redirect handle passed to PatchProxy.proxy by each static entry point of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final DorlevioCommonTitleBinding commonTitle;
    @NonNull
    public final ClearWriteEditText nickNameInput;
    @NonNull
    public final IMPlusI18nTextView tvNameTip;

    /**
     * localFieldCount is the number of observed slots; the implementation passes 1, and that slot
     * belongs to commonTitle.
     */
    public DorlevioFragmentNicknameEditBinding(Object bindingComponent, View view, int localFieldCount, DorlevioCommonTitleBinding commonTitle, ClearWriteEditText nickNameInput, IMPlusI18nTextView tvNameTip) {
        super(bindingComponent, view, localFieldCount);
        this.commonTitle = commonTitle;
        this.nickNameInput = nickNameInput;
        this.tvNameTip = tvNameTip;
    }

    public static DorlevioFragmentNicknameEditBinding bind(@NonNull View view) {
        // A patch result with isSupported set is returned as is, and the default-component path is
        // skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 840, new Class[]{View.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioFragmentNicknameEditBinding) patchProxyResult.result;
        }
        // The default component may be null if DataBindingUtil has none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DorlevioFragmentNicknameEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0 for the proxy call, while the declared type
        // stays Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 838, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE});
        if (patchProxyResult.isSupported) {
            return (DorlevioFragmentNicknameEditBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DorlevioFragmentNicknameEditBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing tree inflated from R.layout.dorlevio_fragment_nickname_edit; the cast
        // relies on that layout id.
        return (DorlevioFragmentNicknameEditBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dorlevio_fragment_nickname_edit);
    }

    @Deprecated
    @NonNull
    public static DorlevioFragmentNicknameEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent false, viewGroup only supplies layout parameters for the root and
        // the root is not added to it.
        return (DorlevioFragmentNicknameEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_fragment_nickname_edit, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static DorlevioFragmentNicknameEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 839, new Class[]{LayoutInflater.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioFragmentNicknameEditBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DorlevioFragmentNicknameEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // No parent and no attachment, so the root's layout_ attributes are not resolved against a
        // container.
        return (DorlevioFragmentNicknameEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_fragment_nickname_edit, null, false, bindingComponent);
    }
}
