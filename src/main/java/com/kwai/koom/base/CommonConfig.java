// Stand-in for the maker's com.kwai.koom.base.CommonConfig (not in the first commit), written by this project.
package com.kwai.koom.base;

import android.app.Application;

/**
 * What every KOOM monitor needs from the app: the application, a native-library loader and the
 * app version.
 */
public class CommonConfig {
    public interface LoadSoInvoker {
        void invoke(String lib);
    }

    public interface VersionNameInvoker {
        String invoke();
    }

    public final Application application;
    public final LoadSoInvoker loadSoInvoker;
    public final VersionNameInvoker versionNameInvoker;

    CommonConfig(Application application, LoadSoInvoker loadSoInvoker, VersionNameInvoker versionNameInvoker) {
        this.application = application;
        this.loadSoInvoker = loadSoInvoker;
        this.versionNameInvoker = versionNameInvoker;
    }

    public static class Builder {
        private Application application;
        private LoadSoInvoker loadSoInvoker = System::loadLibrary;
        private VersionNameInvoker versionNameInvoker = () -> "";

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setLoadSoInvoker(LoadSoInvoker invoker) {
            this.loadSoInvoker = invoker;
            return this;
        }

        public Builder setVersionNameInvoker(VersionNameInvoker invoker) {
            this.versionNameInvoker = invoker;
            return this;
        }

        public CommonConfig build() {
            return new CommonConfig(application, loadSoInvoker, versionNameInvoker);
        }
    }
}
