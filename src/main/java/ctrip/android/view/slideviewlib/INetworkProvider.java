// Stand-in for the maker's ctrip.android.view.slideviewlib.INetworkProvider (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib;

/** What a host app's network hook may hand back for a captcha request: the URL to use instead. */
public interface INetworkProvider {
    void provide(String url);
}
