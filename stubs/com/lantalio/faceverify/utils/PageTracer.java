// Stand-in for the face-verification SDK's page tracer (com.lantalio.faceverify.utils, not in the
// first commit): builds the trace entry (PageTraceParam) for each step. No trace collector is known
// here, so the entry goes to the log.
package com.lantalio.faceverify.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lantalio.faceverify.data.info.PageTraceParam;

public class PageTracer {
    /** Page counter of the current run. */
    public static int pidValue;

    public static void sendPageTrace(Context context, String token, String pid, String stcode, String ext) {
        if (pid == null) {
            return;
        }
        pidValue++;
        Log.d("FaceSDK", JSON.toJSONString(new PageTraceParam(context, token, pid, stcode, ext)));
    }
}
