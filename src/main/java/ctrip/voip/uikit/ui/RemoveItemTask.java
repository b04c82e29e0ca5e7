/*
 * Runs on the main thread after a successful single delete. It removes the stored position from
 * the activity's list and adapter, then refreshes the page state.
 */
package ctrip.voip.uikit.ui;

/**
 * @description: 处理成功通知,处理并更新 UI
 */
public class RemoveItemTask implements Runnable {
    final DeleteHistoryCallback callback;

    RemoveItemTask(DeleteHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Removal is skipped when the list is no longer longer than the position, as after a
        // clear-all, but refreshPage runs either way.
        if (null != callback.activity.callHistoryList && (callback.activity.callHistoryList.size() > callback.position)) {
            callback.activity.callHistoryList.remove(callback.position);
            if (null != callback.activity.historyAdapter) {
                callback.activity.historyAdapter.notifyItemRemoved(callback.position);
                callback.activity.historyAdapter.setItems(callback.activity.callHistoryList);
                callback.activity.historyAdapter.notifyDataSetChanged();
            }
        }
        callback.activity.refreshPage(false);
    }
}
