// Stand-in for the maker's ctrip.android.reactnative.plugins.CRNPlugin (not in the first commit), written by this project.
package ctrip.android.reactnative.plugins;

/** A native plugin that JS reaches by its name; its methods are marked with CRNPluginMethod. */
public interface CRNPlugin {
    String getPluginName();
}
