/*
 * Runs two login-related UI flows from one enum singleton. checkRealName may show a blocking
 * progress dialog tagged "CheckRealName", sends the real-name check request, and in either HTTP
 * callback removes that dialog and reports a code: 0 verified, 1 unverified but skipping allowed,
 * -1 failure. An unverified user who may not skip is instead sent to CtripLoginContainer, which
 * receives the callback. selectCountryCode hands its callback to CTCountryCodesSelActivity through
 * a static setter and starts that screen with the current selection.
 */
package ctrip.android.view.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.network.serverapi.CheckUserReakName;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.view.CtripLoginContainer;
import ctrip.android.view.countrycode.CTCountryCodesSelActivity;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.JsonUtils;

/**
 * 展示组件的包装器
 */
public enum FragmentPreManager {
    /**
     * Single instance; callers reach both methods through FragmentPreManager.INSTANCE.
     */
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 真实姓名认证校验接口
     */
    public void checkRealName(final Context context, final CtripLoginManager.CheckRealNameCallBack realNameCallBack, final boolean isSkipAuth,
                              final boolean isHideSkipBtn, final boolean showProgress) {

        if (PatchProxy.proxy(new Object[]{context,realNameCallBack,new Byte(isSkipAuth ? (byte) 1 : (byte) 0),new Byte(isHideSkipBtn ? (byte) 1 : (byte) 0),new Byte(showProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26655, new Class[]{Context.class,CtripLoginManager.CheckRealNameCallBack.class,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE}).isSupported) { return; }
        // The context must be a CtripBaseActivity, since its support fragment manager hosts the
        // dialog and it later starts the container; any other Context type throws
        // ClassCastException here, while null passes the cast and returns on the next line.
        final CtripBaseActivity activity = (CtripBaseActivity) context;
        if (activity == null) return;
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The dialog cannot be closed by back, by touching outside or by business cancel, so it
        // stays until a callback removes it by the same tag.
        if (showProgress) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "CheckRealName");
            ctripDialogExchangeModelBuilder.setBackable(false).setSpaceable(false);
            ctripDialogExchangeModelBuilder.setBussinessCancleable(false);
            CtripDialogManager.showDialogFragment(fragmentManager, ctripDialogExchangeModelBuilder.creat(), null, activity);
        }
        CheckUserReakName.CheckUerRealNameRequest request = new CheckUserReakName.CheckUerRealNameRequest();
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(request.getUrl(), request,
                CheckUserReakName.CheckUerRealNameResponse.class);
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<CheckUserReakName.CheckUerRealNameResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(CTHTTPResponse<CheckUserReakName.CheckUerRealNameResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26656, new Class[]{CTHTTPResponse.class}).isSupported) { return; }
                // Removes the progress dialog before the result is handled, so it is closed
                // whichever branch below runs.
                CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
                CheckUserReakName.CheckUerRealNameResponse checkResponse = response.responseBean;
                try {
                    // The check result arrives as a JSON string in Result and is parsed into
                    // CheckResultModel; malformed JSON goes to the JSONException branch with code
                    // -1.
                    CheckUserReakName.CheckResultModel checkResultModel = JsonUtils.parse(checkResponse.Result, CheckUserReakName.CheckResultModel.class);
                    if (checkResultModel != null && checkResultModel.returnCode == 0) {
                        if (checkResultModel.isRealName) {
                            realNameCallBack.onCheckResult(0, checkResultModel.message);
                        } else {
                            // For an unverified user, isSkipAuth decides between reporting 1 at
                            // once and opening the verification flow.
                            if (isSkipAuth) {
                                realNameCallBack.onCheckResult(1, checkResultModel.message);
                            } else {
                                // Opens the container with login type 7, passing realNameCallBack
                                // and isHideSkipBtn through, so the result then comes from that
                                // flow, not from this method.
                                CtripLoginModel.LoginModelBuilder builder = new CtripLoginModel.LoginModelBuilder(7, "");
                                CtripLoginContainer.start(activity, builder, realNameCallBack, isHideSkipBtn);
                            }
                        }
                    } else {
                        // Covers a null parse result and any non-zero returnCode; the server
                        // message is passed on, or a fixed failure text when nothing was parsed.
                        realNameCallBack.onCheckResult(-1, checkResultModel == null ? "请求失败" : checkResultModel.message);
                    }
                } catch (JSONException e) {
                    realNameCallBack.onCheckResult(-1, "请求异常"); // 异常
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26657, new Class[]{CTHTTPError.class}).isSupported) { return; }
                CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
                // Network or HTTP failures report -1 with the same failure text used for an empty
                // parse.
                realNameCallBack.onCheckResult(-1, "请求失败");
            }

        });
    }

    /**
     * 国家代码选择
     */
    public void selectCountryCode(Context context, GetCountryCode.CountryCodeInfoModel selectCountry, CtripLoginManager.CountryCodeSelCallBack callback) {
        if (PatchProxy.proxy(new Object[]{context,selectCountry,callback}, this, changeQuickRedirect, false, 26654, new Class[]{Context.class,GetCountryCode.CountryCodeInfoModel.class,CtripLoginManager.CountryCodeSelCallBack.class}).isSupported) { return; }
        // The callback is stored before the screen starts, since it travels through a static
        // setter rather than the Intent.
        CTCountryCodesSelActivity.setCountryCodeCallBack(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectCountry", selectCountry);
        Intent intent = new Intent(context, CTCountryCodesSelActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
