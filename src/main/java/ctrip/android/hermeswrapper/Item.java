package ctrip.android.hermeswrapper;

/**
 * One queued script evaluation.
 */
class Item {
    String script;
    HermesResultCallBack callBack;
}
