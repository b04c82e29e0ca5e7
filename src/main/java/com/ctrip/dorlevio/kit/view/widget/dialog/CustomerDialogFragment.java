/*
 * Hosts an arbitrary caller-supplied view inside a dialog fragment. getInstance attaches the
 * argument bundle. onCreate reads a serialized dialog model builder from that bundle under the key
 * BaseDialogFragment, only to copy the built model's tag into the inherited mDialogTag.
 * onCreateView then wraps customView, which the caller must assign before the view is created, in
 * a clickable frame whose taps go to the inherited space-click listener.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ctrip.implus.kit.view.widget.dialog.DialogModel;

/**
 * 承载自定义布局的弹窗
 */
public class CustomerDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CustomerDialogFragment getInstance(Bundle args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 3609, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (CustomerDialogFragment) proxy.result;
        }
        CustomerDialogFragment dialogFragment = new CustomerDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3610, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The bundle holds the builder rather than the model, so the model is rebuilt with
            // creat each time the fragment is created.
            DialogModel.DialogModelBuilder dialogBuilder = (DialogModel.DialogModelBuilder) getArguments().getSerializable("BaseDialogFragment");
            DialogModel dialogModel = dialogBuilder.creat();
            if (dialogModel != null) {
                this.mDialogTag = dialogModel.getTag();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3611, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View customerView = customView;
        FrameLayout contentView = new FrameLayout(getActivity());
        contentView.setClickable(true);
        contentView.setOnClickListener(mSpaceClickListener);
        // Without a view or its layout params, an empty clickable frame is returned so the dialog
        // still opens.
        if (customerView == null || customerView.getLayoutParams() == null) return contentView;
        // A view that already has a parent is not re-added, since an Android view can belong to
        // only one parent.
        if (customerView.getParent() == null) {
            contentView.addView(customerView, customerView.getLayoutParams());
        }
        // Making the custom view clickable lets it consume taps on itself, so only taps on the
        // surrounding frame reach mSpaceClickListener.
        customerView.setClickable(true);
        return contentView;
    }

    /**
     * Read once in onCreateView, so it must be set before the fragment creates its view; later
     * changes are not picked up.
     */
    public View customView;
}
