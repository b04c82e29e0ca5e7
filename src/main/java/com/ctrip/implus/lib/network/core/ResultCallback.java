// Stand-in for the maker's com.ctrip.implus.lib.network.core.ResultCallback (not in the first commit), written by this project.
package com.ctrip.implus.lib.network.core;

import com.alibaba.fastjson.JSONObject;

/** The outcome of one gateway call of RemoteService: the parsed reply, or the transport error. */
public interface ResultCallback {
    void onError(Exception e);

    /** object is null when the reply body is not JSON. */
    void onSuccess(JSONObject object);
}
