// Stands in for Tencent Matrix's DefaultPluginListener (not served): a listener that does nothing,
// for subclasses to override.
package com.tencent.matrix.plugin;

import android.content.Context;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener implements PluginListener {
    private final Context context;

    public DefaultPluginListener(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onInit(Plugin plugin) {
    }

    @Override
    public void onStart(Plugin plugin) {
    }

    @Override
    public void onStop(Plugin plugin) {
    }

    @Override
    public void onDestroy(Plugin plugin) {
    }

    @Override
    public void onReportIssue(Issue issue) {
    }
}
