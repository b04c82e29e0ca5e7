// Stands in for the maker's foundation SDK class ctrip.foundation.crouter.core.CTUriRequest: one
// URL to open, with its context and page options.
package ctrip.foundation.crouter.core;

import android.content.Context;

public class CTUriRequest {
    private Context context;
    private String url;
    private CTUriRequestParams params;
    private boolean urlMappingEnable = true;

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CTUriRequestParams getParams() {
        return params;
    }

    /** Whether the URL may still be rewritten by the URL mapping (once per request). */
    public boolean isUrlMappingEnable() {
        return urlMappingEnable;
    }

    public static class Builder {
        private Context context;
        private String url;
        private CTUriRequestParams params;
        private boolean urlMappingEnable = true;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(CTUriRequestParams params) {
            this.params = params;
            return this;
        }

        /** A copy of the request whose URL is not mapped again. */
        public CTUriRequest copy(CTUriRequest request) {
            context = request.context;
            url = request.url;
            params = request.params;
            urlMappingEnable = false;
            return build();
        }

        public CTUriRequest build() {
            CTUriRequest r = new CTUriRequest();
            r.context = context;
            r.url = url;
            r.params = params != null ? params : new CTUriRequestParams();
            r.urlMappingEnable = urlMappingEnable;
            return r;
        }
    }
}
