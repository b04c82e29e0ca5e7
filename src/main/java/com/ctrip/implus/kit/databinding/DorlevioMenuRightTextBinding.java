/*
 * Gives typed access to the single-view dorlevio_menu_right_text layout. The non-deprecated bind
 * and inflate methods let PatchProxy answer first. Otherwise they call the deprecated overloads
 * with DataBindingUtil's default component, which bind an existing tree or inflate
 * R.layout.dorlevio_menu_right_text through ViewDataBinding and cast the result to this type.
 */
package com.ctrip.implus.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ctrip.implus.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Binding for dorlevio_menu_right_text. Its single view, tvMenuRight, is also the layout root.
 */
public abstract class DorlevioMenuRightTextBinding extends ViewDataBinding {
    /**
     * Redirect handle passed to PatchProxy.proxy by each static entry point here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final TextView tvMenuRight;

    /**
     * The implementation passes 0 for localFieldCount and the root view as tvMenuRight.
     */
    public DorlevioMenuRightTextBinding(Object bindingComponent, View view, int localFieldCount, TextView tvMenuRight) {
        super(bindingComponent, view, localFieldCount);
        this.tvMenuRight = tvMenuRight;
    }

    public static DorlevioMenuRightTextBinding bind(@NonNull View view) {
        // If the patch result reports isSupported, that result is returned and no binding is done
        // here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 848, new Class[]{View.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioMenuRightTextBinding) patchProxyResult.result;
        }
        // Falls back to the default component, which may be null when none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DorlevioMenuRightTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0, while the declared parameter type stays
        // Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 846, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE});
        if (patchProxyResult.isSupported) {
            return (DorlevioMenuRightTextBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DorlevioMenuRightTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from R.layout.dorlevio_menu_right_text; the cast relies on that
        // layout id.
        return (DorlevioMenuRightTextBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dorlevio_menu_right_text);
    }

    @Deprecated
    @NonNull
    public static DorlevioMenuRightTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true the root TextView is added to viewGroup; otherwise viewGroup
        // only supplies its layout parameters.
        return (DorlevioMenuRightTextBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_menu_right_text, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static DorlevioMenuRightTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 847, new Class[]{LayoutInflater.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioMenuRightTextBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DorlevioMenuRightTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved and the view
        // stays unattached.
        return (DorlevioMenuRightTextBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_menu_right_text, null, false, bindingComponent);
    }
}
