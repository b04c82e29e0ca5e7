/*
 * Reports one block; returning true lets CTApmReport delete its stored file.
 */
package com.ctrip.apm.lib.report;

import com.ctrip.apm.lib.core.block.BlockWithBaseInfo;

public interface OnBlockCallback {
    boolean onReportBlock(BlockWithBaseInfo blockWithBaseInfo);
}
