/*
 * Result contract for ImHttpClient.sendRequest. onError receives transport or setup failures, and
 * onSuccess receives the parsed body, which may be null.
 */
package im.request;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class RequestCallback {
  public static ChangeQuickRedirect changeQuickRedirect;

  public abstract void onError(Exception e);

  public abstract void onSuccess(JSONObject response);
}
