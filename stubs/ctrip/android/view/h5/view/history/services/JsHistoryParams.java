// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view.history.services;

/** What a page asks of the history pull-down widget. */
public class JsHistoryParams {
    public boolean close;
    public String bizType;
    public String productId;
    public String saleCityId;
    public String departCityId;
    public String sailingId;
}
