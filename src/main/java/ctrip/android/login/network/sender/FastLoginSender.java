/*
 * Validates a fast-login user key and token over SOA HTTP and, when the server accepts them,
 * fetches the user summary with the returned ticket, reporting the outcome through one
 * FastLoginCallBack. Control runs from sendFastLogin into the HTTP callback, then, on a zero
 * return code, into LoginSender's SOTP summary request; each path ends in one loginFinish call,
 * and true is passed only when the summary request also succeeds. A null callback is tolerated at
 * every step: the work still runs but nothing is reported. Each method first offers its call to
 * the Robust PatchProxy and returns early if a patch handles it.
 */
package ctrip.android.login.network.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.network.callback.FastLoginCallBack;
import ctrip.android.login.network.serverapi.FastLoginApi;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;

public class FastLoginSender
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static void sendFastLogin(String userKey, String validateToken, final FastLoginCallBack loginCallBack)
  {
    // If a Robust patch handles this method, it runs instead and the validation request is not
    // sent from here.
    if (PatchProxy.proxy(new Object[] { userKey, validateToken, loginCallBack }, null, changeQuickRedirect, true, 16946, new Class[] { String.class, String.class, FastLoginCallBack.class }).isSupported) {
      return;
    }
    FastLoginApi.CTLoginValidateRequest validateRequest = new FastLoginApi.CTLoginValidateRequest(userKey, validateToken);
    SOAHTTPHelperV2.getInstance().sendRequest(validateRequest, FastLoginApi.CTLoginValidateResponse.class, new SOAHTTPHelperV2.HttpCallback()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      public void onFailed(BaseHTTPRequest request, Exception e)
      {
        if (PatchProxy.proxy(new Object[] { request, e }, this, changeQuickRedirect, false, 16948, new Class[] { BaseHTTPRequest.class, Exception.class }).isSupported) {
          return;
        }
        // Transport failures report false with no response, so the callback cannot tell them apart
        // from a failed summary request.
        if (loginCallBack != null) {
          loginCallBack.loginFinish(false, null);
        }
      }
      
      public void onSuccess(Object result)
      {
        if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 16949, new Class[] { Object.class }).isSupported) {
          return;
        }
        // The helper delivers an untyped result; this casts it to the validation response type
        // named in sendRequest and routes it to the typed overload.
        onSuccess((FastLoginApi.CTLoginValidateResponse)result);
      }
      
      public void onSuccess(FastLoginApi.CTLoginValidateResponse response)
      {
        if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 16947, new Class[] { FastLoginApi.CTLoginValidateResponse.class }).isSupported) {
          return;
        }
        // A nonzero return code means the server rejected the key or token; only this failure path
        // hands the response back so the caller can read its details.
        if (response.returnCode != 0)
        {
          if (loginCallBack != null) {
            loginCallBack.loginFinish(false, response);
          }
        }
        else {
          // The ticket from the validation response is exchanged for the user summary, marked as a
          // normal login with the normal widget type.
          LoginSender.getInstance().sendGetUserSummary(false, response.ticket, SceneType.NORMAL_LOGIN, LoginWidgetTypeEnum.NormalType, new ILoginSenderInterface()
          {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            public void sendCallback(String requestKey, BusinessResponseEntity entity, SOTPClient.SOTPError error)
            {
              if (PatchProxy.proxy(new Object[] { requestKey, entity, error }, this, changeQuickRedirect, false, 16950, new Class[] { String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class }).isSupported) {
                return;
              }
              if (error == null)
              {
                UserSummaryInfoResponse responseBean = (UserSummaryInfoResponse)entity.getResponseBean();
                // Success needs both no SOTP error and a summary bean with result 0; a missing
                // bean counts as failure.
                if ((responseBean != null) && (responseBean.result == 0))
                {
                  if (loginCallBack != null) {
                    loginCallBack.loginFinish(true, null);
                  }
                }
                else if (loginCallBack != null) {
                  loginCallBack.loginFinish(false, null);
                }
              }
              else if (loginCallBack != null) {
                loginCallBack.loginFinish(false, null);
              }
            }
          });
        }
      }
    });
  }
}
