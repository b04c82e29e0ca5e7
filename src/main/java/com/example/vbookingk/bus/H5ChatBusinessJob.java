/*
 * Answers business calls from the H5 web container, keyed by businessCode strings. The parent's
 * doBusinessJob runs first, then doBusinessJob picks one branch by code. That branch either
 * answers through the BusinessResultListener or starts a native action. Chat queries run on new
 * threads that read from AppContextHolder or the Bus, so their listeners are called from those
 * threads rather than the caller's. The native actions open web views, the browser, system
 * settings or the QR scanner, post a badge event, or broadcast location data to this app's own
 * package. Each method first offers its call to PatchProxy, and a supported patch result makes the
 * method return early.
 */
package com.example.vbookingk.bus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.eventbus.RefreshEventTabBadgeEvent;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.permission.NotificationPermissionUtils;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.common.BaseApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.AppContextHolder;

public class H5ChatBusinessJob
  extends H5BusinessJob
{
  private static final String BusinessCode_MessageCenter_GetHasChat = "80012";
  private static final String BusinessCode_Vacation_Audio_Cancel = "80019";
  private static final String BusinessCode_Vacation_Audio_Level = "80020";
  private static final String BusinessCode_Vacation_Audio_Start = "80017";
  private static final String BusinessCode_Vacation_Audio_Stop = "80018";
  private static final String BusinessCode_Vacation_DelGroupMessageList = "80015";
  private static final String BusinessCode_Vacation_DelUserMessageList = "80014";
  private static final String BusinessCode_Vacation_GetMessageList = "80011";
  private static final String BusinessCode_Vacation_PullMessage = "80013";
  private static final String BusinessCode_Vacation_chat_load_Conversations_with_messages = "80021";
  private static final String BusinessCode_Vacation_chat_location = "90001";
  private static final String BusinessCode_Vacation_chat_refresh_Conversations_with_messages = "80022";
  /**
   * The request code onPermissionsGranted requires before it opens the scanner.
   */
  private static final int REQUEST_CODE_CAMERA = 16;
  /**
   * The patch hook passed to each PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Built once in the constructor and used by checkPermissions as the callback for
   * PermissionsDispatcher results.
   */
  private final PermissionListener permissionListener;
  
  public H5ChatBusinessJob()
  {
    this.permissionListener = new PermissionListener()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      // This is captured when the job object is constructed. Later scanner launches and
      // re-requests use that activity even if another one has become current since.
      final Activity currentActivity = BaseApplication.getCurrentActivity();
      
      @Override
      public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions)
      {
      }
      
      @Override
      public void onPermissionsError(int requestCode, int[] grantResults, String errorMessage, String... permissions)
      {
      }
      
      @Override
      public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions)
      {
        if (PatchProxy.proxy(new Object[] { new Integer(requestCode), grantResults, permissions }, this, changeQuickRedirect, false, 6528, new Class[] { int.class, int[].class, String[].class }).isSupported)
        {
          return;
        }
        // Only request code 16 is acted on. For each permission that equals CAMERA (case ignored),
        // the scanner class is fetched through the qrcode/getQRScanActivity Bus route; a null
        // class means nothing opens.
        if ((requestCode == 16) && (permissions != null) && (permissions.length > 0)) {
          for (int i = 0; i < permissions.length; i++)
          {
            if ("android.permission.CAMERA".equalsIgnoreCase(permissions[i]))
            {
              Class scanActivityClass = (Class)Bus.callData(this.currentActivity, "qrcode/getQRScanActivity");
              if (scanActivityClass != null) {
                this.currentActivity.startActivity(new Intent(this.currentActivity, scanActivityClass));
              }
            }
          }
        }
      }
      
      @Override
      public void onShowRequestPermissionRationale(int requestCode, boolean shouldRequest, String... permissions)
      {
        if (PatchProxy.proxy(new Object[] { new Integer(requestCode), new Byte(shouldRequest ? (byte) 1 : (byte) 0), permissions }, this, changeQuickRedirect, false, 6527, new Class[] { int.class, boolean.class, String[].class }).isSupported)
        {
          return;
        }
        // Asks again with the same request code and permissions only when the dispatcher reports
        // that another request is allowed.
        if (shouldRequest) {
          PermissionsDispatcher.requestPermissions(this.currentActivity, requestCode, permissions);
        }
      }
    };
  }
  
  private boolean areNotificationsEnabled()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6520, new Class[0]);
    if (proxyResult.isSupported)
    {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    // Checks against the application context from FoundationContextHolder; the getNotification
    // branch reports this value.
    return NotificationPermissionUtils.areNotificationsEnabled(FoundationContextHolder.getContext());
  }
  
  private void checkPermissions(int requestCode, String[] permissions)
  {
    if (PatchProxy.proxy(new Object[] { new Integer(requestCode), permissions }, this, changeQuickRedirect, false, 6521, new Class[] { int.class, String[].class }).isSupported)
    {
      return;
    }
    // Uses the activity that is current at call time, unlike the listener, which keeps the one
    // from construction.
    PermissionsDispatcher.checkPermissions(BaseApplication.getCurrentActivity(), requestCode, this.permissionListener, permissions);
  }
  
  private void getChatHasMessage(final H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { resultListener }, this, changeQuickRedirect, false, 6516, new Class[] { H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    // Runs off the caller's thread and passes the object AppContextHolder returns to the listener
    // as is, with no error wrapper.
    new Thread(new Runnable()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void run()
      {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6524, new Class[0]);
        if (proxyResult.isSupported)
        {
          return;
        }
        JSONObject result = AppContextHolder.getHasChatMessage();
        resultListener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, result, null);
      }
    }).start();
  }
  
  private void getLastMessageList(final H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { resultListener }, this, changeQuickRedirect, false, 6515, new Class[] { H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    new Thread(new Runnable()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void run()
      {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0]);
        if (proxyResult.isSupported)
        {
          return;
        }
        // The list is wrapped as {"error":0,"data":[...]}. org.json drops the data key when the
        // list is null, and the listener is still called if a put fails.
        JSONArray messages = AppContextHolder.getLastMessageList();
        JSONObject result = new JSONObject();
        try
        {
          result.put("error", 0);
          result.put("data", messages);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        resultListener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, result, null);
      }
    }).start();
  }
  
  private void loadMoreConversation(final JSONObject params, final H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { params, resultListener }, this, changeQuickRedirect, false, 6518, new Class[] { JSONObject.class, H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    new Thread(new Runnable()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void run()
      {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6525, new Class[0]);
        if (proxyResult.isSupported)
        {
          return;
        }
        // Passes activityTime and limit to the chat module's load-more route. optString and optInt
        // turn missing keys into an empty string and 0.
        JSONArray conversations = (JSONArray)Bus.callData(BaseApplication.getInstance().getApplicationContext(), "chat/chat_load_more_conversations_with_messages", params.optString("activityTime"), Integer.valueOf(params.optInt("limit")));
        JSONObject result = new JSONObject();
        try
        {
          result.put("error", 0);
          result.put("data", conversations);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        resultListener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, result, null);
      }
    }).start();
  }
  
  private void pullChatAndGroupChatMessage(H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { resultListener }, this, changeQuickRedirect, false, 6514, new Class[] { H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    // Runs on the calling thread and hands the listener straight to AppContextHolder, which
    // reports the result itself.
    AppContextHolder.pullChatAndGroupChatMessage(resultListener);
  }
  
  private void refreshConversation(final JSONObject params, final H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { params, resultListener }, this, changeQuickRedirect, false, 6519, new Class[] { JSONObject.class, H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    new Thread(new Runnable()
    {
      public static ChangeQuickRedirect changeQuickRedirect;
      
      @Override
      public void run()
      {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6526, new Class[0]);
        if (proxyResult.isSupported)
        {
          return;
        }
        // Same shape as loadMoreConversation but on the refresh route. A failed put is ignored
        // without logging, and the listener is still called.
        JSONArray conversations = (JSONArray)Bus.callData(BaseApplication.getInstance().getApplicationContext(), "chat/chat_refresh_conversations_with_messages", params.optString("activityTime"), Integer.valueOf(params.optInt("limit")));
        JSONObject result = new JSONObject();
        try
        {
          result.put("error", 0);
          result.put("data", conversations);
        }
        catch (Exception e)
        {
        }
        resultListener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, result, null);
      }
    }).start();
  }
  
  private void refreshEventTabBadge(JSONObject params)
  {
    if (PatchProxy.proxy(new Object[] { params }, this, changeQuickRedirect, false, 6513, new Class[] { JSONObject.class }).isSupported)
    {
      return;
    }
    if (params == null)
    {
      return;
    }
    // A missing or non-numeric count becomes 0, and an event with 0 is still posted.
    int count = params.optInt("count");
    CtripEventBus.post(new RefreshEventTabBadgeEvent(count));
  }
  
  private void snedLocationInfo(JSONObject locationInfo)
  {
    if (PatchProxy.proxy(new Object[] { locationInfo }, this, changeQuickRedirect, false, 6517, new Class[] { JSONObject.class }).isSupported)
    {
      return;
    }
    Intent intent = new Intent();
    intent.setAction("CHAT_ACTION_LOCATION_INFO");
    // setPackage limits delivery to receivers in this app. The JSON travels as a string under
    // location_info, so receivers have to parse it back.
    intent.setPackage(BaseApplication.getInstance().getPackageName());
    intent.putExtra("location_info", locationInfo.toString());
    BaseApplication.getInstance().sendBroadcast(intent);
  }
  
  public void doBusinessJob(String businessCode, H5Fragment fragment, final JSONObject params, final H5BusinessJob.BusinessResultListener resultListener)
  {
    if (PatchProxy.proxy(new Object[] { businessCode, fragment, params, resultListener }, this, changeQuickRedirect, false, 6512, new Class[] { String.class, H5Fragment.class, JSONObject.class, H5BusinessJob.BusinessResultListener.class }).isSupported)
    {
      return;
    }
    // The parent implementation runs for every code before any branch here, including codes
    // handled below.
    super.doBusinessJob(businessCode, fragment, params, resultListener);
    // Each chat code branch ends with return, so the name-based branches further down are reached
    // only by other codes.
    if ("80012".equals(businessCode))
    {
      getChatHasMessage(resultListener);
      return;
    }
    if ("80011".equals(businessCode))
    {
      getLastMessageList(resultListener);
      return;
    }
    if ("80013".equals(businessCode))
    {
      pullChatAndGroupChatMessage(resultListener);
      return;
    }
    if (("80014".equals(businessCode)) || ("80015".equals(businessCode)))
    {
      return;
    }
    // The location and conversation branches do nothing when params is null, and no result is sent
    // to the listener in that case.
    if ("90001".equals(businessCode))
    {
      if (params != null) {
        snedLocationInfo(params);
      }
      return;
    }
    if (("80017".equals(businessCode)) || ("80018".equals(businessCode)) || ("80019".equals(businessCode)) || ("80020".equals(businessCode)))
    {
      return;
    }
    if ("80021".equals(businessCode))
    {
      if (params != null) {
        loadMoreConversation(params, resultListener);
      }
      return;
    }
    if ("80022".equals(businessCode))
    {
      if (params != null) {
        refreshConversation(params, resultListener);
      }
      return;
    }
    if (TextUtils.equals("openApplicationURL", businessCode))
    {
      return;
    }
    // Answers on the calling thread with {"error":0,"notification":true|false}. If building the
    // JSON throws, the exception is printed and the listener is never called.
    if (TextUtils.equals("getNotification", businessCode)) {
      try
      {
        JSONObject result = new JSONObject();
        result.put("error", 0);
        result.put("notification", areNotificationsEnabled());
        resultListener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, result, null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } else if (TextUtils.equals("openSetting", businessCode)) {
      // NEW_TASK plus a URI of the form package:<this app's package> opens this app's details page
      // in system settings.
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", BaseApplication.getInstance().getPackageName(), null));
      BaseApplication.getCurrentActivity().startActivity(intent);
    }
    else if (TextUtils.equals("goToNativePage", businessCode)) {
      try
      {
        // getString throws when page is missing, which lands in the catch and opens nothing. Only
        // the value qrcode_page starts the camera permission flow.
        String page = params.getString("page");
        if (!TextUtils.isEmpty(page) && TextUtils.equals("qrcode_page", page))
        {
          String[] permissions = new String[] { "android.permission.CAMERA" };
          CTPermissionHelper.requestPermissions(FoundationContextHolder.getCurrentActivity(), permissions, false, new CTPermissionHelper.CTPermissionCallback()
          {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
            {
              if (PatchProxy.proxy(new Object[] { requestedPermissions, permissionResults }, this, changeQuickRedirect, false, 6522, new Class[] { String[].class, CTPermissionHelper.PermissionResult[].class }).isSupported)
              {
                return;
              }
              // When both arrays are non-empty, any result with a nonzero grantResult stops the
              // launch. The scanner is then fetched through the same Bus route as the listener
              // uses.
              if ((requestedPermissions != null) && (requestedPermissions.length > 0) && (permissionResults != null) && (permissionResults.length > 0))
              {
                for (CTPermissionHelper.PermissionResult permissionResult : permissionResults)
                {
                  if (permissionResult.grantResult != 0) {
                    return;
                  }
                }
              }
              if ((requestedPermissions != null) && (requestedPermissions.length > 0) && (permissionResults != null) && (permissionResults.length > 0))
              {
                for (CTPermissionHelper.PermissionResult permissionResult : permissionResults)
                {
                  if (permissionResult.grantResult != 0) {
                    return;
                  }
                }
              }
              Class scanActivityClass = (Class)Bus.callData(FoundationContextHolder.getCurrentActivity(), "qrcode/getQRScanActivity");
              if (scanActivityClass != null) {
                FoundationContextHolder.getCurrentActivity().startActivity(new Intent(FoundationContextHolder.getCurrentActivity(), scanActivityClass));
              }
            }
            
            @Override
            public void onPermissionsError(String errorMessage, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] permissionResults)
            {
            }
          });
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if (TextUtils.equals("unreadCounts", businessCode)) {
      refreshEventTabBadge(params);
    } else if (TextUtils.equals("openWebView", businessCode)) {
      try
      {
        // headerStyle and url must be present. getString throws on a missing key, the catch prints
        // it, and nothing opens.
        String headerStyle = params.getString("headerStyle");
        String url = params.getString("url");
        // A url containing usewebx=1, or one the WebxUtil switch accepts, goes to CTRouter instead
        // of VbkWebViewActivity. In that case back and title are never read, so they may be
        // absent.
        if (!TextUtils.isEmpty(url) && (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url)))
        {
          CTRouter.openUri(BaseApplication.getCurrentActivity(), url, "");
          return;
        }
        String back = params.getString("back");
        String title = params.getString("title");
        // The four values travel to VbkWebViewActivity inside one VbkWebModel under the extra key
        // model.
        Intent intent = new Intent(BaseApplication.getCurrentActivity(), VbkWebViewActivity.class);
        VbkWebModel model = new VbkWebModel();
        model.setBack(back);
        model.setHeaderStyle(headerStyle);
        model.setTitle(title);
        model.setUrl(url);
        intent.putExtra("model", model);
        BaseApplication.getCurrentActivity().startActivity(intent);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    } else if (TextUtils.equals("closeWebView", businessCode)) {
      // Finishes whichever activity is current at this moment, which need not be the one hosting
      // the calling fragment.
      BaseApplication.getCurrentActivity().finish();
    } else if (TextUtils.equals("callCtripLogin", businessCode)) {}
    else if (TextUtils.equals("getDeviceToken", businessCode)) {}
    else if (TextUtils.equals("openInBrowser", businessCode)) {
      // Starts empty, so a missing url key caught below leaves it empty and the browser is not
      // opened.
      String url = "";
      try
      {
        url = params.getString("url");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      if (!TextUtils.isEmpty(url)) {
        AndroidUtil.openBrowser(BaseApplication.getCurrentActivity(), url);
      }
    }
  }
}
