// Stand-in for the maker's CUI dialog kit (ctrip.android.basecupui.dialog, not in the first commit).
package ctrip.android.basecupui.dialog;

public interface IBaseDialogInterface {
    interface IbuttonOnClickListener {
        void onClick();
    }
}
