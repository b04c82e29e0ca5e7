// Stand-in for the maker's SDK enum ctrip.base.component.dialog.CtripDialogType: the kinds of SDK dialog.
package ctrip.base.component.dialog;

public enum CtripDialogType {
    /** One button. */
    SINGLE,
    /** Positive and negative buttons. */
    EXCUTE,
    /** A spinner with a message. */
    PROGRESS,
    /** A view that the caller supplies. */
    CUSTOMER
}
