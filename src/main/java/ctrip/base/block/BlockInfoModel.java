/*
 * Extends BlockRecord with page context and an extra-data map. createFromBase builds one from a
 * base record and optional page-flow info: it copies the base record's app, device, timing, CPU
 * and stack fields, then puts the page details into ext under "crashPageInfo" rather than into the
 * page fields declared here.
 */
package ctrip.base.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.pageflow.CTUserPageFlow;

import java.util.HashMap;
import java.util.Map;

import app.belvaren.BlockRecord;

public class BlockInfoModel extends BlockRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromBase always assigns a fresh map here, empty when no page info is given.
     */
    public Map<String, Object> ext;

    /**
     * createFromBase leaves this field and the other page and product string fields below null.
     */
    public String pkgId;
    public String url;
    public String productName;

    //页面信息
    public String className;
    public String pageType;
    public String pageId;

    public String pageName;

    public BlockInfoModel() {
    }

    public static BlockInfoModel createFromBase(BlockRecord blockRecord, CTUserPageFlow.PageFlowExtInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{blockRecord, pageInfo}, null, changeQuickRedirect, true, 27865, new Class[]{BlockRecord.class, CTUserPageFlow.PageFlowExtInfo.class});
        if (result.isSupported) {
            return (BlockInfoModel) result.result;
        }
        BlockInfoModel blockInfoModel = new BlockInfoModel();
        // A null base record gives a model whose inherited fields keep their defaults.
        if (blockRecord != null) {
            blockInfoModel.appId = blockRecord.appId;
            blockInfoModel.deviceInfo = blockRecord.deviceInfo;
            blockInfoModel.timeStartMillis = blockRecord.timeStartMillis;
            blockInfoModel.timeEndMillis = blockRecord.timeEndMillis;
            blockInfoModel.blockTimeMillis = blockRecord.blockTimeMillis;
            blockInfoModel.blockThreadTimeMillis = blockRecord.blockThreadTimeMillis;
            blockInfoModel.cpuRatio = blockRecord.cpuRatio;
            blockInfoModel.stackTrace = blockRecord.stackTrace;
        }
        blockInfoModel.ext = new HashMap<>();
        if (pageInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("className", pageInfo.className);
            map.put("pageType", pageInfo.pageType);
            map.put("pageId", pageInfo.pageId);
            // The nested map holds className, pageType and pageId as strings; pageName is not
            // included.
            blockInfoModel.ext.put("crashPageInfo", map);
        }
        return blockInfoModel;
    }
}
