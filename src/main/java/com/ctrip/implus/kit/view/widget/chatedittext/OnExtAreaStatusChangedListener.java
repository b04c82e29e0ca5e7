package com.ctrip.implus.kit.view.widget.chatedittext;

public interface OnExtAreaStatusChangedListener {
    void onAreaStatusChanged(boolean isOpen);
}
