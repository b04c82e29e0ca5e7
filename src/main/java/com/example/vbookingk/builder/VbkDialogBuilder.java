/*
 * Collects the settings for a VbkConfirmDialog through chained setters and hands itself to the
 * dialog in create(). The dialog can then read the collected title, content, button texts,
 * listener, single-button flag and cancelable flag through the getters.
 */
package com.example.vbookingk.builder;

import android.content.Context;

import com.example.vbookingk.component.VbkConfirmDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VbkDialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VbkConfirmDialog.ClickListenerInterface listenerInterface;

    private Context mCtx;

    private boolean isSingleBtn;

    private String title;

    private String content;

    private String leftText;

    private String rightText;

    /**
     * Dialogs built from this builder can be cancelled unless setCancelable(false) is called.
     */
    private boolean mCancelable = true;

    public VbkDialogBuilder(Context ctx) {
        mCtx = ctx;
    }

    public VbkConfirmDialog create() {
        // A patch registered on changeQuickRedirect may supply the dialog instead. Otherwise a new
        // dialog is built from mCtx and this builder, so settings changed after create() do not
        // affect a dialog that has already been built from an earlier call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6511, new Class[0]);
        return proxy.isSupported ? (VbkConfirmDialog)proxy.result : new VbkConfirmDialog(this.mCtx, this);
    }

    public String getContent() {
        return this.content;
    }

    public String getLeftText() {
        return this.leftText;
    }

    public VbkConfirmDialog.ClickListenerInterface getListenerInterface() {
        return this.listenerInterface;
    }

    public String getRightText() {
        return this.rightText;
    }

    public boolean getSingleBtn() {
        return this.isSingleBtn;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCancelable() {
        return this.mCancelable;
    }

    public VbkDialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    public VbkDialogBuilder setClickListenerInterface(VbkConfirmDialog.ClickListenerInterface clickListenerInterface) {
        this.listenerInterface = clickListenerInterface;
        return this;
    }

    public VbkDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public VbkDialogBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public VbkDialogBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * Switches to the single-button layout flag. No setter clears it again, so it stays true for
     * every later create().
     */
    public VbkDialogBuilder setSingleBtn() {
        this.isSingleBtn = true;
        return this;
    }

    public VbkDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
}
