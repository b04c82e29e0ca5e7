// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.core.CTUrlHandlerConfig:
// the handlers (with priorities) and the interceptor given to CTRouter.init.
package ctrip.foundation.crouter.core;

import java.util.HashMap;
import java.util.Map;

public class CTUrlHandlerConfig {
    private final Map<CtripUriHandler, Integer> handlers;
    private final ICTUriInterceptor preHandleInterceptor;

    private CTUrlHandlerConfig(Builder b) {
        handlers = b.handlers;
        preHandleInterceptor = b.preHandleInterceptor;
    }

    public Map<CtripUriHandler, Integer> getHandlers() {
        return handlers;
    }

    public ICTUriInterceptor getPreHandleInterceptor() {
        return preHandleInterceptor;
    }

    public static class Builder {
        private Map<CtripUriHandler, Integer> handlers = new HashMap<>();
        private ICTUriInterceptor preHandleInterceptor;

        public Builder handlers(Map<CtripUriHandler, Integer> handlers) {
            this.handlers = handlers != null ? handlers : new HashMap<CtripUriHandler, Integer>();
            return this;
        }

        public Builder preHandleInterceptor(ICTUriInterceptor interceptor) {
            this.preHandleInterceptor = interceptor;
            return this;
        }

        public CTUrlHandlerConfig build() {
            return new CTUrlHandlerConfig(this);
        }
    }
}
