/*
 * Passes block, leak and app size reports to the callbacks registered in one static
 * ReportCallbacks holder. Blocks take a persisted route: reportBlock stores the new block through
 * BlockStorage and gathers it with the files from BlockStorage.restoreBlocks. It then reads and
 * parses each file back into a BlockWithBaseInfo and hands it to the block callback. A file is
 * deleted only when the callback returns true, and each outcome is logged as a trace entry. Leak
 * and app size reports are forwarded directly and dropped when no matching callback is set.
 */
package com.ctrip.apm.lib.report;

import android.content.Context;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.core.block.BlockStorage;
import com.ctrip.apm.lib.core.block.BlockWithBaseInfo;
import com.ctrip.apm.lib.core.leak.LeakWithBaseInfo;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTApmReport {

  // 相关回调数据( 1 Block块回调，2 泄漏回调，3 空间大小回调 )
  private static ReportCallbacks sReportCallbacks;

  // 给上游回调函数赋值处理事务
  public static void setOnReportCallback(ReportCallbacks onReportCallbacks) {
    sReportCallbacks = onReportCallbacks;
  }

  // 块上报防止丢失调用处理程序（上报并记录日志）
  public static void reportBlock(Context context, BlockWithBaseInfo block) {
    //restore previous blocks 恢复块（存储多个文件的请求数组）
    List<File> files = BlockStorage.restoreBlocks(context);

    // A null block still triggers a pass over the previously stored files. The current block is
    // appended after them, so earlier blocks are offered to the callback first. If storing fails,
    // that is only logged and the block is not reported in this pass.
    if (block != null) {
      File savedCurrentBlockFile = BlockStorage.storeBlock(context, block);
      if (savedCurrentBlockFile != null) {
        files.add(savedCurrentBlockFile);
        Log4Apm.d("CTApmReport save block file success.");
      } else {
        Log4Apm.d("CTApmReport save block file fail.");
      }
    }

    // files集合中有则打印块上报日志
    for (File file : files) {
      // The file is read before the callback check; without a registered block callback nothing
      // else happens and the file stays on disk.
      Log4Apm.d("CTApmReport report block file:" + file.getAbsolutePath());
      byte[] fileContent = FileIOUtils.readFile2BytesByChannel(file);
      // 上报回调对象及回调不为空则上报
      if (sReportCallbacks != null && sReportCallbacks.onBlockCallback != null) {
        // A file that could not be read yields null here, and that null is passed on to the
        // callback.
        BlockWithBaseInfo reportBlock = convertToBlockWithBaseInfo(fileContent);
        // 调用上游实现回调函数
        if (sReportCallbacks.onBlockCallback.onReportBlock(reportBlock)) {
          // 上报成功，删除该块文件
          FileUtils.delete(file);
          traceReportBlockSuccess(reportBlock);
        } else {
          //上报失败 记录日志
          traceReportBlockFail(reportBlock, "上报失败，可能因为在后台或者网络问题");
        }
      }
    }
  }

  // Block块转Json字符串转BLock编码返回（上报使用的函数）
  private static BlockWithBaseInfo convertToBlockWithBaseInfo(byte[] fileContent) {
    // Decodes the bytes as UTF-8 JSON with the shared Gson instance; null bytes give null without
    // parsing.
    if (fileContent == null) {
      return null;
    }
    String blockStr = new String(fileContent, StandardCharsets.UTF_8);
    Gson gson = GsonUtil.getGson();
    return gson.fromJson(blockStr, BlockWithBaseInfo.class);
  }

  /**
   * Logs a success entry under ibu.apm.block.report. For a null block only result is logged, and a
   * missing clientCode or deviceId becomes an empty string.
   */
  private static void traceReportBlockSuccess(BlockWithBaseInfo blockWithBaseInfo) {
    Map<String, Object> values = new HashMap<>();
    if (blockWithBaseInfo != null) {
      values.put("appId", blockWithBaseInfo.appId);
      values.put("blockTimeMillis", blockWithBaseInfo.blockTimeMillis);
      if (blockWithBaseInfo.deviceInfo != null) {
        Object clientCode = blockWithBaseInfo.deviceInfo.get("clientCode");
        Object deviceId = blockWithBaseInfo.deviceInfo.get("deviceId");
        values.put("clientCode", clientCode == null ? "" : clientCode);
        values.put("deviceId", deviceId == null ? "" : deviceId);
      }
    }
    values.put("result", "success");
    Log4Apm.trace("ibu.apm.block.report", values);
  }


  /**
   * Logs the same fields as the success trace, plus the failure message and result fail; it is
   * public so code outside this class can log a failure too.
   */
  public static void traceReportBlockFail(BlockWithBaseInfo blockWithBaseInfo, String failMessage) {
    Map<String, Object> values = new HashMap<>();
    if (blockWithBaseInfo != null) {
      values.put("appId", blockWithBaseInfo.appId);
      values.put("blockTimeMillis", blockWithBaseInfo.blockTimeMillis);
      if (blockWithBaseInfo.deviceInfo != null) {
        Object clientCode = blockWithBaseInfo.deviceInfo.get("clientCode");
        Object deviceId = blockWithBaseInfo.deviceInfo.get("deviceId");
        values.put("clientCode", clientCode == null ? "" : clientCode);
        values.put("deviceId", deviceId == null ? "" : deviceId);
      }
    }
    values.put("message", failMessage);
    values.put("result", "fail");
    Log4Apm.trace("ibu.apm.block.report", values);
  }

  // 泄露上报回调
  public static void reportLeak(LeakWithBaseInfo leak) {
    if (sReportCallbacks != null && sReportCallbacks.onLeakCallback != null) {
      sReportCallbacks.onLeakCallback.onReportLeak(leak);
    }
  }

  // 应用空间大小上报
  public static void reportAppSize(long appByteSize, long totalRAMByte, long totalPSSByte) {
    if (sReportCallbacks != null && sReportCallbacks.onAppSizeCallback != null) {
      sReportCallbacks.onAppSizeCallback.onReportAppSize(appByteSize, totalRAMByte, totalPSSByte);
    }
  }
}
