/*
 * Gives typed access to the views of the dorlevio_common_title layout: a back image, an unread
 * count, a title, a limit tip, a vendor name and a menu container, all inside a RelativeLayout
 * root. The non-deprecated bind and inflate methods first offer the call to PatchProxy. Otherwise
 * they forward to their deprecated overloads with DataBindingUtil's default component. Those
 * overloads do the binding or inflation through ViewDataBinding with this layout id and cast the
 * result to this abstract type, whose fields DorlevioCommonTitleBindingImpl fills in.
 */
package com.ctrip.implus.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Binding for the dorlevio_common_title layout. Each view with an id is a non-null final field, set
 * once in the constructor and never reassigned.
 */
public abstract class DorlevioCommonTitleBinding extends ViewDataBinding {
    /**
     * Redirect handle shared by the static entry points below; each passes it to PatchProxy.proxy
     * together with its own arguments and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView ivUnreadCount;
    @NonNull
    public final LinearLayout llMenuContent;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final IMPlusI18nTextView tvLimitTip;
    @NonNull
    public final IMPlusI18nTextView tvTitle;
    @NonNull
    public final TextView vendorName;

    /**
     * Subclasses pass views already found in the inflated tree. localFieldCount sizes the observed
     * slots that ViewDataBinding keeps, and the title implementation passes 0.
     */
    public DorlevioCommonTitleBinding(Object bindingComponent, View view, int localFieldCount, ImageView ivBack, TextView ivUnreadCount, LinearLayout llMenuContent, RelativeLayout rlTitle, IMPlusI18nTextView tvLimitTip, IMPlusI18nTextView tvTitle, TextView vendorName) {
        super(bindingComponent, view, localFieldCount);
        this.ivBack = ivBack;
        this.ivUnreadCount = ivUnreadCount;
        this.llMenuContent = llMenuContent;
        this.rlTitle = rlTitle;
        this.tvLimitTip = tvLimitTip;
        this.tvTitle = tvTitle;
        this.vendorName = vendorName;
    }

    public static DorlevioCommonTitleBinding bind(@NonNull View view) {
        // If the patch result reports isSupported, its result is returned as the binding and the
        // normal path below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 836, new Class[]{View.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioCommonTitleBinding) patchProxyResult.result;
        }
        // Uses whatever default component DataBindingUtil currently holds, which may be null when
        // none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DorlevioCommonTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the declared parameter
        // type stays Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 834, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE});
        if (patchProxyResult.isSupported) {
            return (DorlevioCommonTitleBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DorlevioCommonTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view tree that was inflated from R.layout.dorlevio_common_title; the cast to
        // this type relies on that layout id.
        return (DorlevioCommonTitleBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dorlevio_common_title);
    }

    @Deprecated
    @NonNull
    public static DorlevioCommonTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true the inflated root is added to viewGroup; with false, viewGroup
        // only supplies layout parameters for the root.
        return (DorlevioCommonTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_common_title, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static DorlevioCommonTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 835, new Class[]{LayoutInflater.class});
        if (patchProxyResult.isSupported) {
            return (DorlevioCommonTitleBinding) patchProxyResult.result;
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DorlevioCommonTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root's layout_ attributes are not resolved against a
        // container and the root stays unattached.
        return (DorlevioCommonTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dorlevio_common_title, null, false, bindingComponent);
    }
}
