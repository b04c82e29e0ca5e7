// Stand-in for the maker's com.ctrip.implus.kit.view.widget.chatedittext.OnChooseCallback (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.chatedittext;

/** Told whether a pick (album, file, location …) started from the input bar ended or was cancelled. */
public interface OnChooseCallback {
    void onChooseSuccess();

    void onChooseCancel();
}
