// Stand-in for the maker's com.ctrip.implus.kit.view.widget.chatedittext.OnExtAreaStatusChangedListener (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.chatedittext;

public interface OnExtAreaStatusChangedListener {
    void onAreaStatusChanged(boolean isOpen);
}
