// Stand-in for the maker's loading-view settings (ctrip.base.ui.imageeditor.styleimpl.loading.LoadingConfig), not in the first commit.
package ctrip.base.ui.imageeditor.styleimpl.loading;

/** Settings of a loading view; the defaults are used. */
public class LoadingConfig {
}
