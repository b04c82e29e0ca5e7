/*
 * Result holder: HttpSender sets status and streams or the exception, RequestExecutor adds URL,
 * tag, param and handler.
 */
package com.lantalio.faceverify.net;

import com.lantalio.faceverify.data.req.ReqParam;

import java.io.InputStream;

public class HttpResponse2 {

    public int statusCode;
    public InputStream stream;
    public InputStream errorStream;
    public String body;
    public Exception exception;
    public String tag;
    public AsyncResponseHandler handler;
    public String url;
    public ReqParam param;
}
