// Stands in for Tencent Matrix's Plugin (not served): a monitor that can be started and stopped and
// tells its listener so.
package com.tencent.matrix.plugin;

import android.app.Application;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private PluginListener pluginListener;
    private Application application;
    private volatile boolean started;

    public void init(Application application, PluginListener pluginListener) {
        this.application = application;
        this.pluginListener = pluginListener;
        if (pluginListener != null) {
            pluginListener.onInit(this);
        }
    }

    public void start() {
        started = true;
        if (pluginListener != null) {
            pluginListener.onStart(this);
        }
    }

    public void stop() {
        started = false;
        if (pluginListener != null) {
            pluginListener.onStop(this);
        }
    }

    public boolean isPluginStarted() {
        return started;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Passes the issue on unchanged, whereas Matrix's Plugin first sets a missing tag to getTag().
     */
    public void onDetectIssue(Issue issue) {
        if (pluginListener != null) {
            pluginListener.onReportIssue(issue);
        }
    }

    public abstract String getTag();
}
