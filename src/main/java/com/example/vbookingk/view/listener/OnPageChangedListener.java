/*
 * Single callback that reports a page change as an int page value.
 */
package com.example.vbookingk.view.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
