// Stand-in for the maker's base-business UI (ctrip.android.basebusiness.ui.ActionSheet, not in the first
// commit): a list of menu items with a cancel item, shown as a dialog.
package ctrip.android.basebusiness.ui;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
    public interface MenuListener {
        void onItemSelected(int position, String item);

        void onCancel();
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private MenuListener listener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet addMenuItem(String item) {
        items.add(item);
        return this;
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void show() {
        final String[] array = items.toArray(new String[0]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(array, (d, which) -> {
                    if (listener != null) listener.onItemSelected(which, array[which]);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
