// Stands in for Tencent Matrix (APM with native tracing; not served): inits the plugins with their
// listener, to which the plugins report the issues they find (TracePlugin: ANRs).
package com.tencent.matrix;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

public class Matrix {
    private static volatile Matrix sInstance;

    private Matrix(Application application, PluginListener pluginListener, List<Plugin> plugins) {
        for (Plugin plugin : plugins) {
            // Unlike Matrix, which also calls the listener's onInit for each plugin, this stub
            // only inits it.
            plugin.init(application, pluginListener);
        }
    }

    public static Matrix init(Matrix matrix) {
        if (matrix == null) {
            throw new RuntimeException("Matrix init, Matrix should not be null.");
        }
        synchronized (Matrix.class) {
            if (sInstance == null) {
                sInstance = matrix;
            }
        }
        return sInstance;
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
            if (application == null) {
                throw new RuntimeException("matrix init, application is null");
            }
            this.application = application;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Matrix build() {
            // A null listener stays null here, unlike Matrix's default one.
            return new Matrix(application, pluginListener, plugins);
        }
    }
}
