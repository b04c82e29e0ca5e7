// Stand-in for the maker's ctrip.android.hermeswrapper.Item (not in the first commit), written by this project.
package ctrip.android.hermeswrapper;

/**
 * One queued script evaluation.
 */
class Item {
    String script;
    HermesResultCallBack callBack;
}
