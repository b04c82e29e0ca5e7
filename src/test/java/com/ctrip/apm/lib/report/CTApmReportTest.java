package com.ctrip.apm.lib.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ctrip.apm.lib.core.block.BlockStorage;
import com.ctrip.apm.lib.core.block.BlockWithBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// Block (ANR) reports: a block that the uploader refuses stays on disk and goes out again with the
// next report; once the uploader accepts them, the stored files are gone.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CTApmReportTest {

    @Test
    public void refusedBlockIsKeptAndReportedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        List<Long> seen = new ArrayList<>();
        boolean[] accept = {false};
        CTApmReport.setOnReportCallback(ReportCallbacks.ReportCallbacksBuilder.aReportCallbacks()
                .onBlockCallback(block -> {
                    seen.add(block.blockTimeMillis);
                    return accept[0];
                }).build());

        CTApmReport.reportBlock(app, new BlockWithBaseInfo(1000, 3500, 2500, 2400, "10%", "main@stack"));
        assertEquals(List.of(2500L), seen);
        assertEquals(1, BlockStorage.restoreBlocks(app).size());

        accept[0] = true;
        seen.clear();
        CTApmReport.reportBlock(app, new BlockWithBaseInfo(5000, 6200, 1200, 1100, "5%", "main@stack2"));
        assertEquals(2, seen.size());
        assertTrue(seen.contains(2500L) && seen.contains(1200L));
        assertTrue(BlockStorage.restoreBlocks(app).isEmpty());
    }
}
