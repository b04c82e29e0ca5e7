/*
 * Shows a loading mask as a dialog fragment, with an optional tip text and an optional cancel
 * button. The showLoading overloads pack the text and the cancel flag into an argument bundle,
 * build the fragment through getInstance, and show it in a transaction that is placed on the back
 * stack under the caller's tag. onCreate copies those arguments into fields, and onCreateView uses
 * them to set whether the tip and the cancel button are visible; tapping the button dismisses the
 * dialog. Each method first offers the call to PatchProxy and returns the patched result when that
 * result is marked supported.
 */
package ctrip.android.ctblogin.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctblogin.R;
import ctrip.foundation.util.StringUtil;

public class LoadingProgressDialogFragment extends DialogFragment {
    /**
     * Passed to each PatchProxy.proxy call below; a method's own body runs only when the returned
     * result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tip text and cancel flag are copied from the arguments in onCreate and read in onCreateView;
     * they stay null and false when no arguments are set.
     */
    private String content;
    private boolean isCancelable;
    private View vCancelable;
    private TextView tvTip;

    public static LoadingProgressDialogFragment getInstance(Bundle arguments) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arguments}, null, changeQuickRedirect, true, 12560, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (LoadingProgressDialogFragment) proxy.result;
        }
        LoadingProgressDialogFragment fragment = new LoadingProgressDialogFragment();
        // The arguments are attached before the fragment is shown, so the framework keeps them
        // when it recreates the fragment.
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 弹出loading遮罩框
     *
     * @param fm fragment管理器
     */
    public static LoadingProgressDialogFragment showLoading(FragmentManager fm, String tag, String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fm, tag, content}, null, changeQuickRedirect, true, 12558, new Class[]{FragmentManager.class, String.class, String.class});
        if (proxy.isSupported) {
            return (LoadingProgressDialogFragment) proxy.result;
        }
        // Defaults to a mask that has no cancel button.
        return showLoading(fm, tag, content, false);
    }

    /**
     * 弹出loading遮罩框
     *
     * @param fm fragment管理器
     */
    public static LoadingProgressDialogFragment showLoading(FragmentManager fm, String tag, String content, boolean isCancelable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fm, tag, content, Byte.valueOf(isCancelable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12559, new Class[]{FragmentManager.class, String.class, String.class, Boolean.TYPE});
        if (proxy.isSupported) {
            return (LoadingProgressDialogFragment) proxy.result;
        }
        // Nothing can be shown without a manager, so callers must handle a null return.
        if (fm == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // With null or empty content, neither key is stored, so onCreate reads content as null and
        // isCancelable as false; this hides both the tip and the cancel button, even if true was
        // passed.
        if (!StringUtil.emptyOrNull(content)) {
            bundle.putString("content", content);
            bundle.putBoolean("isCancelable", isCancelable);
        }
        LoadingProgressDialogFragment instance = getInstance(bundle);
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.addToBackStack(tag);
            // show records the entry, so dismissing the mask pops it too (one back press per page).
            instance.show(transaction, tag);
        } catch (IllegalStateException e) {
            // The commit can throw IllegalStateException, for example after the manager has saved
            // its state. The trace is printed and the instance is still returned, even though it
            // was never shown.
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12561, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean falls back to false when the key is absent.
            this.isCancelable = getArguments().getBoolean("isCancelable");
            this.content = getArguments().getString("content");
        }
        // The style has to be set here, before the dialog is created, so that its theme applies.
        setStyle(2, R.style.LoadingProcessDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12562, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View rootView = inflater.inflate(R.layout.best_login_process_load_layout, container, false);
        View cancelView = rootView.findViewById(R.id.btn_cancel);
        this.vCancelable = cancelView;
        // The button is visible only for cancelable masks; its click listener is attached in
        // either case.
        cancelView.setVisibility(this.isCancelable ? View.VISIBLE : View.GONE);
        this.vCancelable.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12563, new Class[]{View.class}).isSupported) {
                    return;
                }
                LoadingProgressDialogFragment.this.dismiss();
            }
        });
        this.tvTip = (TextView) rootView.findViewById(R.id.tip);
        // The tip is hidden for null or empty content; setText still runs with that value.
        this.tvTip.setVisibility(StringUtil.emptyOrNull(this.content) ? View.GONE : View.VISIBLE);
        this.tvTip.setText(this.content);
        return rootView;
    }
}
