// Stands in for the maker's foundation SDK interface ctrip.foundation.crouter.core.ICTUriInterceptor:
// sees every request before the handlers and decides how it is processed.
package ctrip.foundation.crouter.core;

public interface ICTUriInterceptor {

    /** Returns whether the request was handled (usually by calling routerCenter.process). */
    boolean intercept(CTUriRequest uriRequest, CTRouterHandlerCenter routerCenter);
}
