// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.core.CtripUriHandler: a
// router that may claim a URL request.
package ctrip.foundation.crouter.core;

public abstract class CtripUriHandler {

    /** True when this handler opened the request; false leaves it to the next handler. */
    public abstract boolean handleUri(CTUriRequest uriRequest);
}
