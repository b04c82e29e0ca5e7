// Stand-in for the maker's SDK class ctrip.base.component.dialog.CtripDialogExchangeModel: what an SDK
// dialog shows (type, tag, texts, flags), built with CtripDialogExchangeModelBuilder.
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.view.Gravity;

public class CtripDialogExchangeModel {
    private final CtripDialogExchangeModelBuilder builder;

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public CtripDialogType getDialogType() {
        return builder.dialogType;
    }

    public String getTag() {
        return builder.tag;
    }

    public String getDialogTitle() {
        return builder.dialogTitle;
    }

    public String getDialogContext() {
        return builder.dialogContext;
    }

    public boolean isBackable() {
        return builder.backable;
    }

    public boolean isSpaceable() {
        return builder.spaceable;
    }

    public boolean isBussinessCancleable() {
        return builder.bussinessCancleable;
    }

    /** The model as fragment arguments (the builder under CtripBaseDialogFragmentV2.KEY_MODEL). */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putSerializable(CtripBaseDialogFragmentV2.KEY_MODEL, builder);
        return b;
    }

    public static class CtripDialogExchangeModelBuilder implements java.io.Serializable {
        CtripDialogType dialogType;
        String tag;
        String dialogTitle;
        String dialogContext;
        String postiveText;
        String negativeText;
        String singleText;
        boolean backable = true;
        boolean spaceable = true;
        boolean bussinessCancleable = true;
        boolean hasTitle;
        int gravity = Gravity.CENTER;
        boolean statusBarTransparent;

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            this.hasTitle = dialogTitle != null && dialogTitle.length() > 0;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext == null ? null : dialogContext.toString();
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String postiveText) {
            this.postiveText = postiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        /** Whether a PROGRESS dialog shows a cancel control. */
        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean bussinessCancleable) {
            this.bussinessCancleable = bussinessCancleable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CtripDialogExchangeModelBuilder setStatusBarTransparent(boolean statusBarTransparent) {
            this.statusBarTransparent = statusBarTransparent;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
