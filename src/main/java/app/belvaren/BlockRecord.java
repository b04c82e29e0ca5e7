/*
 * Turns the result of a block detection into a flat record. The record carries an app id, device
 * info, start and end times, block time, thread time, a CPU text and one stack trace. Each value
 * field is marked for Gson under its own name. create is the usual entry point: it picks the short
 * or long source by the block type string and passes the CPU and stack data to the two parse
 * helpers.
 */
package app.belvaren;

import android.text.TextUtils;

import cn.fennelia.godeye.core.internal.modules.cpu.CpuInfo;
import cn.fennelia.godeye.core.internal.modules.sm.BlockInfo;
import cn.fennelia.godeye.core.internal.modules.sm.core.LongBlockInfo;
import cn.fennelia.godeye.core.internal.modules.sm.core.ShortBlockInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import com.ctrip.apm.lib.core.BaseInfo;
import com.ctrip.apm.lib.util.ThrowableUtil;

public class BlockRecord extends BaseInfo {

    @Expose
    @SerializedName("timeStartMillis")
    public long timeStartMillis;

    @Expose
    @SerializedName("timeEndMillis")
    public long timeEndMillis;

    // ms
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
     * A short block gets an empty CPU text and no stack trace, while a long block gets both from
     * the helpers. Any other type string sets only the app id and device info, leaving times at
     * zero and both texts null.
     */
    public static BlockRecord create(String appId, Map<String, Object> deviceInfo, BlockInfo blockInfo) {
        BlockRecord record = new BlockRecord();
        record.appId = appId;
        record.deviceInfo = deviceInfo;
        if ("ShortBlock".equals(blockInfo.blockType)) {
            ShortBlockInfo shortBlockInfo = blockInfo.shortBlockInfo;
            record.timeStartMillis = shortBlockInfo.timeStart;
            record.timeEndMillis = shortBlockInfo.timeEnd;
            record.blockTimeMillis = shortBlockInfo.blockTime;
            record.blockThreadTimeMillis = shortBlockInfo.threadTimeCost;
            record.cpuRatio = "";
            record.stackTrace = null;
        } else if ("LongBlock".equals(blockInfo.blockType)) {
            LongBlockInfo longBlockInfo = blockInfo.longBlockInfo;
            record.timeStartMillis = longBlockInfo.timeStart;
            record.timeEndMillis = longBlockInfo.timeEnd;
            record.blockTimeMillis = longBlockInfo.blockTime;
            record.blockThreadTimeMillis = longBlockInfo.threadTimeCost;
            record.cpuRatio = parseFirstCpuRatio(longBlockInfo.cpuRateInfos);
            record.stackTrace = parseFirstStacktrace(blockInfo.longBlockInfo.mThreadStackEntries);
        }
        return record;
    }

    /**
     * Returns the string form of the first CPU sample. It returns an empty string when the list is
     * null or empty or its first element is null. Later samples are never read.
     */
    private static String parseFirstCpuRatio(List<CpuInfo> cpuRateInfos) {
        if (!(cpuRateInfos != null && !cpuRateInfos.isEmpty())) {
            return "";
        }

        CpuInfo cpuInfo = cpuRateInfos.get(0);
        return cpuInfo == null ? "" : String.valueOf(cpuInfo);
    }

    /**
     * Only the first entry, in the map's iteration order, whose stack list is non-null gets
     * formatted. If that entry formats to empty text, null is returned without trying later
     * entries. A null or empty map also gives null.
     */
    private static String parseFirstStacktrace(Map<Long, List<StackTraceElement>> mThreadStackEntries) {
        if (!(mThreadStackEntries != null && !mThreadStackEntries.isEmpty())) {
            return null;
        }

        for (Map.Entry<Long, List<StackTraceElement>> entry : mThreadStackEntries.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                String stacktrace = ThrowableUtil.parseStackTraceElements(entry.getValue().toArray(new StackTraceElement[0]));
                if (TextUtils.isEmpty(stacktrace)) {
                    return null;
                } else {
                    return stacktrace;
                }
            }
        }
        return null;
    }

    public BlockRecord() {
    }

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

    /**
     * Sets only the block fields; the app id and device info keep their defaults.
     */
    public BlockRecord(long timeStartMillis, long timeEndMillis, long blockTimeMillis, long blockThreadTimeMillis, String cpuRatio, String stackTrace) {
        this.timeStartMillis = timeStartMillis;
        this.timeEndMillis = timeEndMillis;
        this.blockTimeMillis = blockTimeMillis;
        this.blockThreadTimeMillis = blockThreadTimeMillis;
        this.cpuRatio = cpuRatio;
        this.stackTrace = stackTrace;
    }
}
