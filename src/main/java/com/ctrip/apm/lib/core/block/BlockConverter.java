/*
 * Builds the upload body for a block record and holds the endpoint and JSON content type constants
 * used to send it.
 */
package com.ctrip.apm.lib.core.block;

import com.ctrip.apm.lib.report.BlockPayload;
import com.ctrip.apm.lib.util.EncodeUtils;
import com.ctrip.apm.lib.util.GZipUtil;
import com.ctrip.apm.lib.util.GsonUtil;

import java.nio.charset.StandardCharsets;

public class BlockConverter {

    public static final String BLOCK_URL = "https://collector.example/restapi/soa2/11600/collectAnrMsg";
    public static final String BLOCK_URL_FWS = "http://gateway.qa.example/restapi/soa2/11600/collectAnrMsg";
    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";

    /**
     * The record is serialized to UTF-8 JSON, gzipped and Base64-encoded, then wrapped in a
     * BlockPayload and serialized again. The body is therefore JSON carrying compressed text.
     */
    public static byte[] convertToMcdPayload(BlockWithBaseInfo blockWithBaseInfo) {
        byte[] ret = GsonUtil.getGson().toJson(blockWithBaseInfo).getBytes(StandardCharsets.UTF_8);
        String encodeStr = EncodeUtils.base64Encode2String(GZipUtil.compress(ret));
        return GsonUtil.getGson().toJson(new BlockPayload(encodeStr)).getBytes(StandardCharsets.UTF_8);
    }

}
