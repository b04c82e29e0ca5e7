// Stand-in for the maker's com.ctrip.implus.kit.view.widget.dialog.DialogModel (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.dialog;

import android.view.View;

import com.ctrip.dorlevio.kit.view.widget.dialog.DialogType;

import java.io.Serializable;

/** What a dialog shows: its type and tag, texts, and whether a tap outside or Back closes it. */
public class DialogModel {
    /**
     * A read-only face over a DialogModelBuilder: every getter reads a builder field, so model and
     * builder share state and setter calls made on the builder after creat() still show through
     * the model. Callers make a builder with a type and a tag, chain setters, and call creat().
     * DialogManager puts the builder itself into the dialog fragment's arguments and sets the two
     * click listeners on the fragment separately.
     */
    private final DialogModelBuilder builder;

    /**
     * Private, so creat() is the only way to make a model.
     */
    private DialogModel(DialogModelBuilder builder) {
        this.builder = builder;
    }

    /**
     * Hands out the builder itself, which DialogManager serializes into the fragment arguments.
     */
    public DialogModelBuilder getBuilder() { return builder; }
    public DialogType getDialogType() { return builder.dialogType; }
    public String getTag() { return builder.tag; }
    public String getOldTag() { return builder.oldTag; }
    public DialogType getOldDialogType() { return builder.oldDialogType; }
    public CharSequence getDialogTitle() { return builder.dialogTitle; }
    public CharSequence getDialogContext() { return builder.dialogContext; }
    public CharSequence getPostiveText() { return builder.postiveText; }
    public CharSequence getNegativeText() { return builder.negativeText; }
    public CharSequence getSingleText() { return builder.singleText; }
    public int getGravity() { return builder.gravity; }
    public boolean isBackable() { return builder.backable; }
    public boolean isSpaceable() { return builder.spaceable; }
    public boolean isHasTitle() { return builder.hasTitle; }
    public boolean isSingleLine() { return builder.singleLine; }
    public View.OnClickListener getCompatibilityPositiveListener() { return builder.compatibilityPositiveListener; }
    public View.OnClickListener getCompatibilityNegativeListener() { return builder.compatibilityNegativeListener; }

    /** Builds a DialogModel; it travels in the dialog fragment's arguments, so it is Serializable. */
    public static class DialogModelBuilder implements Serializable {
        /**
         * Type and tag are fixed at construction; DialogManager shows the dialog under this tag
         * and first removes any fragment already using it.
         */
        private final DialogType dialogType;
        private final String tag;
        private String oldTag = "";
        private DialogType oldDialogType;
        /**
         * The texts start empty rather than null, so an unset text reads as an empty string
         * through the getters.
         */
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";
        private CharSequence singleText = "";
        /**
         * Stays -1 until setGravity is called; the model returns it unchanged.
         */
        private int gravity = -1;
        /**
         * backable and spaceable start true, hasTitle false and singleLine true, so only the
         * changes from these need setting.
         */
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean hasTitle = false;
        private boolean singleLine = true;
        /**
         * Transient, so Java serialization skips them and a builder restored from the arguments
         * holds null here.
         */
        private transient View.OnClickListener compatibilityPositiveListener;
        private transient View.OnClickListener compatibilityNegativeListener;

        public DialogModelBuilder(DialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        /**
         * Each setter returns the same builder for chaining and stores its argument as given, null
         * included.
         */
        public DialogModelBuilder setOldTag(String oldTag) { this.oldTag = oldTag; return this; }
        public DialogModelBuilder setOldDialogType(DialogType type) { this.oldDialogType = type; return this; }
        public DialogModelBuilder setDialogTitle(CharSequence title) { this.dialogTitle = title; return this; }
        public DialogModelBuilder setDialogContext(CharSequence content) { this.dialogContext = content; return this; }
        public DialogModelBuilder setPostiveText(CharSequence text) { this.postiveText = text; return this; }
        public DialogModelBuilder setNegativeText(CharSequence text) { this.negativeText = text; return this; }
        public DialogModelBuilder setSingleText(CharSequence text) { this.singleText = text; return this; }
        public DialogModelBuilder setGravity(int gravity) { this.gravity = gravity; return this; }
        public DialogModelBuilder setBackable(boolean backable) { this.backable = backable; return this; }
        public DialogModelBuilder setSpaceable(boolean spaceable) { this.spaceable = spaceable; return this; }
        public DialogModelBuilder setHasTitle(boolean hasTitle) { this.hasTitle = hasTitle; return this; }
        public DialogModelBuilder setIsSingleLine(boolean singleLine) { this.singleLine = singleLine; return this; }

        public DialogModelBuilder setCompatibilityPositiveListener(View.OnClickListener listener) {
            this.compatibilityPositiveListener = listener;
            return this;
        }

        public DialogModelBuilder setCompatibilityNegativeListener(View.OnClickListener listener) {
            this.compatibilityNegativeListener = listener;
            return this;
        }

        /**
         * Every call wraps the same builder, so two models made from one builder share its fields.
         */
        public DialogModel creat() {
            return new DialogModel(this);
        }
    }
}
