/*
 * Wraps a response's list of detail entries; the setter stores the given list itself, and details
 * stays null until it is set.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class GetConsInfoByGidsResp {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<GetConsInfoByGidsRespDetail> details;

    public List<GetConsInfoByGidsRespDetail> getDetails() {
        return details;
    }

    public void setDetails(List<GetConsInfoByGidsRespDetail> details) {
        this.details = details;
    }
}
