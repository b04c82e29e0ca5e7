// Stand-in for the maker's media tools SDK (ctrip.base.ui.mediatools.selector.model), not in the first commit.
package ctrip.base.ui.mediatools.selector.model;

import ctrip.base.ui.mediatools.selector.listener.OnMediaSelectorEventListener;

/** What a media selector page is opened with. */
public class CTMediaSelectorParams {
    private CTMediaSelectorConfig config;
    private OnMediaSelectorEventListener eventListener;

    public CTMediaSelectorConfig getConfig() { return config; }
    public OnMediaSelectorEventListener getEventListener() { return eventListener; }

    public static class Builder {
        private final CTMediaSelectorParams params = new CTMediaSelectorParams();

        public Builder setConfig(CTMediaSelectorConfig config) { params.config = config; return this; }
        public Builder setEventListener(OnMediaSelectorEventListener listener) { params.eventListener = listener; return this; }
        public CTMediaSelectorParams build() { return params; }
    }
}
