/*
 * Requests the member task for a login scene over SOA HTTP and turns every outcome into a
 * GetMemberTaskEvent on the event bus. The scene, user view model and widget type captured by
 * getLoginMemberByIdTask are carried into the callback and copied onto the event, so listeners
 * receive the same context that built the request. Both the failure and success paths go through
 * postEvent, which also stores the view model through CtripLoginManager before posting, whatever
 * the result.
 */
package ctrip.android.login.network.sender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.provider.LoginUserInfoViewModel;

public class LoginMemberByIdSender
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static void getLoginMemberByIdTask(final SceneType sceneType, final LoginUserInfoViewModel loginUserInfoViewModel, final LoginWidgetTypeEnum loginWidgetTypeEnum)
  {
    if (PatchProxy.proxy(new Object[] { sceneType, loginUserInfoViewModel, loginWidgetTypeEnum }, null, changeQuickRedirect, true, 16951, new Class[] { SceneType.class, LoginUserInfoViewModel.class, LoginWidgetTypeEnum.class }).isSupported) {
      return;
    }
    // The scene contributes only its code to the request; the view model is handed to the request
    // constructor as is.
    GetMemberTaskByIdApi.GetMemberTaskByIdRequest memberTaskRequest = new GetMemberTaskByIdApi.GetMemberTaskByIdRequest(loginUserInfoViewModel, sceneType.getCode());
    SOAHTTPHelperV2.getInstance().sendRequest(memberTaskRequest, GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class, new SOAHTTPHelperV2.HttpCallback()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      // Builds the event with an empty message, attaches widget type and view model, and updates
      // the stored user model before posting, so listeners run after the model is already applied.
      private void postEvent(boolean success, GetMemberTaskByIdApi.GetMemberTaskByIdResponse response)
      {
        if (PatchProxy.proxy(new Object[] { new Byte(success ? (byte)1 : 0), response }, this, changeQuickRedirect, false, 16954, new Class[] { Boolean.TYPE, GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class }).isSupported) {
          return;
        }
        LoginEvents.GetMemberTaskEvent event = new LoginEvents.GetMemberTaskEvent(success, "", response, sceneType);
        event.setLogWidgetType(loginWidgetTypeEnum);
        event.setLoginUserInfoViewModel(loginUserInfoViewModel);
        CtripLoginManager.updateUserModel(loginUserInfoViewModel);
        CtripEventBus.post(event);
      }
      
      public void onFailed(BaseHTTPRequest request, Exception e)
      {
        if (PatchProxy.proxy(new Object[] { request, e }, this, changeQuickRedirect, false, 16952, new Class[] { BaseHTTPRequest.class, Exception.class }).isSupported) {
          return;
        }
        // A transport failure posts a failed event carrying no response.
        postEvent(false, null);
      }
      
      public void onSuccess(Object result)
      {
        if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 16955, new Class[] { Object.class }).isSupported) {
          return;
        }
        onSuccess((GetMemberTaskByIdApi.GetMemberTaskByIdResponse)result);
      }
      
      public void onSuccess(GetMemberTaskByIdApi.GetMemberTaskByIdResponse response)
      {
        boolean success = false;
        if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 16953, new Class[] { GetMemberTaskByIdApi.GetMemberTaskByIdResponse.class }).isSupported) {
          return;
        }
        // Success requires a non-null response with return code 0; a response with another code is
        // still passed along with success false, so listeners can inspect it.
        if ((response != null) && (response.returnCode == 0)) {
          success = true;
        }
        postEvent(success, response);
      }
    });
  }
}
