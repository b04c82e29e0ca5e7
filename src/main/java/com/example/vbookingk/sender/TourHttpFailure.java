/*
 * Wraps a CtripHttpFailure in a public field, stored as given, null included.
 */
package com.example.vbookingk.sender;

import ctrip.android.http.CtripHttpFailure;

public  class TourHttpFailure {
    public CtripHttpFailure ctripHttpFailure;

    public TourHttpFailure(CtripHttpFailure ctripHttpFailure1) {
        this.ctripHttpFailure = ctripHttpFailure1;
    }
}
