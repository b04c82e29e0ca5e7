// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener
// (its package is not in the tree): the call timer's tick.
package com.ctrip.basebiz.phonesdk.wrap.listener;

public interface OnDurationChangedListener {
    void onChanged(long duration);
}
