// Stand-in for the maker's base UI dialog SDK, not in the first commit: called members only.
package ctrip.android.basecupui.dialog;

/** Callbacks of the base dialogs. */
public interface IBaseDialogInterface {
    interface IbuttonOnClickListener {
        void onClick();
    }
}
