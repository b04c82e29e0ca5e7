/*
 * Flattens a block event from the sm module into a report that adds the app id and device info
 * from BaseInfo. Short blocks carry timing only. Long blocks also carry the first CPU sample and
 * the first usable thread stack as text. All fields are Gson-exposed, so the record can be stored
 * and converted for upload.
 */
package com.ctrip.apm.lib.core.block;

import android.text.TextUtils;

import cn.fennelia.godeye.core.internal.modules.cpu.CpuInfo;
import cn.fennelia.godeye.core.internal.modules.sm.BlockInfo;

import com.ctrip.apm.lib.core.BaseInfo;
import com.ctrip.apm.lib.util.ThrowableUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlockWithBaseInfo extends BaseInfo {
    @Expose
    @SerializedName("timeStartMillis")
    public long timeStartMillis;
    @Expose
    @SerializedName("timeEndMillis")
    public long timeEndMillis;

    @Expose
    @SerializedName("blockTimeMillis")
    public long blockTimeMillis;
    @Expose
    @SerializedName("blockThreadTimeMillis")
    public long blockThreadTimeMillis;

    @Expose
    @SerializedName("cpuRatio")
    public String cpuRatio;

    @Expose
    @SerializedName("stackTrace")
    public String stackTrace;

    /**
     * The blockType string decides which nested info is read. Any value other than "ShortBlock" or
     * "LongBlock" leaves the timing at 0 and cpuRatio and stackTrace null, keeping only appId and
     * deviceInfo.
     */
    public static BlockWithBaseInfo create(String appId, Map<String, Object> deviceInfo, BlockInfo blockInfo) {
        BlockWithBaseInfo blockWithBaseInfo = new BlockWithBaseInfo();
        blockWithBaseInfo.appId = appId;
        blockWithBaseInfo.deviceInfo = deviceInfo;
        if ("ShortBlock".equals(blockInfo.blockType)) {
            blockWithBaseInfo.timeStartMillis = blockInfo.shortBlockInfo.timeStart;
            blockWithBaseInfo.timeEndMillis = blockInfo.shortBlockInfo.timeEnd;
            blockWithBaseInfo.blockTimeMillis = blockInfo.shortBlockInfo.blockTime;
            blockWithBaseInfo.blockThreadTimeMillis = blockInfo.shortBlockInfo.threadTimeCost;

            // Short blocks get an empty cpuRatio but a null stackTrace, so the two absent values
            // are not represented the same way.
            blockWithBaseInfo.cpuRatio = "";
            blockWithBaseInfo.stackTrace = null;

        } else if ("LongBlock".equals(blockInfo.blockType)) {
            blockWithBaseInfo.timeStartMillis = blockInfo.longBlockInfo.timeStart;
            blockWithBaseInfo.timeEndMillis = blockInfo.longBlockInfo.timeEnd;
            blockWithBaseInfo.blockTimeMillis = blockInfo.longBlockInfo.blockTime;
            blockWithBaseInfo.blockThreadTimeMillis = blockInfo.longBlockInfo.threadTimeCost;

            // Both helpers keep only the first element: the first list entry for CPU and the first
            // map entry that has a stack list.
            blockWithBaseInfo.cpuRatio = parseFirstCpuRatio(blockInfo.longBlockInfo.cpuRateInfos);
            blockWithBaseInfo.stackTrace = parseFirstStacktrace(blockInfo.longBlockInfo.mThreadStackEntries);
        }
        return blockWithBaseInfo;
    }

    /**
     * Walks the entries in the map's own iteration order and returns the first non-null stack list
     * as text. Example: entries {7 → null, 3 → [frames]} skip 7 and return the text for 3. An
     * empty formatted result returns null at once, without trying later entries.
     */
    private static String parseFirstStacktrace(Map<Long, List<StackTraceElement>> mThreadStackEntries) {
        if (mThreadStackEntries == null || mThreadStackEntries.isEmpty()) {
            return null;
        }
        Iterator<Map.Entry<Long, List<StackTraceElement>>> iterator = mThreadStackEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<StackTraceElement>> next = iterator.next();
            if (next == null || next.getValue() == null) {
                continue;
            }
            String r = ThrowableUtil.parseStackTraceElements(next.getValue().toArray(new StackTraceElement[0]));
            if (TextUtils.isEmpty(r)) {
                return null;
            }
            return r;
        }
        return null;
    }

    /**
     * Returns the first sample's toString(), or "" for a null or empty list or a null first
     * sample, so cpuRatio stays non-null on this path.
     */
    private static String parseFirstCpuRatio(List<CpuInfo> cpuRateInfos) {
        if (cpuRateInfos == null || cpuRateInfos.isEmpty()) {
            return "";
        }
        CpuInfo cpuInfo = cpuRateInfos.get(0);
        if (cpuInfo == null) {
            return "";
        }
        return String.valueOf(cpuInfo);
    }

    public BlockWithBaseInfo() {
    }

    /**
     * Fills only the block fields; appId and deviceInfo stay null until they are assigned.
     */
    public BlockWithBaseInfo(long timeStartMillis, long timeEndMillis, long blockTimeMillis, long blockThreadTimeMillis, String cpuRatio, String stackTrace) {
        this.timeStartMillis = timeStartMillis;
        this.timeEndMillis = timeEndMillis;
        this.blockTimeMillis = blockTimeMillis;
        this.blockThreadTimeMillis = blockThreadTimeMillis;
        this.cpuRatio = cpuRatio;
        this.stackTrace = stackTrace;
    }

    /**
     * Labels the output BlockWithContext and leaves out appId and deviceInfo.
     */
    @Override
    public String toString() {
        return "BlockWithContext{" +
                "timeStartMillis=" + timeStartMillis +
                ", timeEndMillis=" + timeEndMillis +
                ", blockTimeMillis=" + blockTimeMillis +
                ", blockThreadTimeMillis=" + blockThreadTimeMillis +
                ", cpuRatio='" + cpuRatio + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }
}
