/*
 * Sends login-related requests through a pluggable sender and turns business-level failures into
 * failed responses. execCommand parses the request bean's real service code and hands the request
 * to one handler per known code. Each handler passes the request and its expected response class
 * to the ISendServerByLogin installed by setLoginSenderInterface. Most handlers then turn a sender
 * success whose bean carries a nonzero result into a failure. All calls share one lazily created
 * instance and its sender field, so the sender must be set before the first request. Every method
 * first asks PatchProxy for a replacement result and returns it instead of running its own body
 * when one is supported.
 */
package ctrip.android.login.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherNonmemberRegisterResponse;
import ctrip.android.login.businessBean.OtherPushMsgSubscribeResponse;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.OtherUserRegisterResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.ResetPasswordByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.SendDynamicPasswordResponse;
import ctrip.android.login.businessBean.SendVerifyCodeResponse;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ServerExceptionDefine;

/**
 * Singleton dispatcher: the constructor is private, so getInstance is the only way to obtain an
 * object.
 */
public class BusinessLogin {

	/**
	 * Hook passed to every PatchProxy.proxy call in this class; each method pairs it with its own
	 * distinct number.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set by the first getInstance call. execCommand dispatches through this field rather than
	 * this, so handlers always run on the shared object.
	 */
	private static BusinessLogin instance;
	/**
	 * Used by every handler to reach the server. It stays null until setLoginSenderInterface runs,
	 * so an unproxied handler reached earlier throws NullPointerException at its sendServer call.
	 */
	private ISendServerByLogin iSendServerByLogin;

	/**
	 * Returns the proxy's object when PatchProxy supports the call; otherwise creates the instance
	 * on the first call and returns that same object afterwards.
	 */
	public static BusinessLogin getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16928, new Class[0]);
		if (result.isSupported) {
			return (BusinessLogin) result.result;
		}
		if (instance == null) {
			instance = new BusinessLogin();
		}
		return instance;
	}

	private BusinessLogin() {
	}

	/**
	 * Private, so it is reached only through execCommand. It uses the check shared by most
	 * handlers: state "0" from the sender means the call went through, but a nonzero result in the
	 * bean still marks the reply failed.
	 */
	private BusinessResponseEntity getOtherPushMsgSubscribe(
			BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16945, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(
				requestEntity, OtherPushMsgSubscribeResponse.class);
		OtherPushMsgSubscribeResponse resp = (OtherPushMsgSubscribeResponse) respEntity.getResponseBean();
		// The bean's result is read only when the sender reported "0". A reply that already failed
		// keeps the state and error the sender set.
		if (respEntity.getResponseState().equals("0")) {
			// Example: state "0" with resp.result 3 becomes state "1", error code 10001 and error
			// info resp.resultMessage. With result 0 the entity is returned untouched.
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Single entry point: selects a handler from the numeric service code of the request bean and
	 * returns that handler's entity. Callers get a response entity, never null, for any code that
	 * parses.
	 */
	public BusinessResponseEntity execCommand(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16929, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity responseEntity = null;
		// The service code is a string. One that is not a decimal int makes Integer.parseInt throw
		// NumberFormatException, so no error entity is built for it.
		switch (Integer.parseInt(requestEntity.getRequestBean().getRealServiceCode())) {
			case 95009101:
				// Each case hands the whole request to one handler and takes its entity as the
				// result. Adding a service means adding a case here and a handler below.
				responseEntity = instance.getThirdPartLogin(requestEntity);
				break;
			case 95009601:
				responseEntity = instance.getThirdPartAuthenticate(requestEntity);
				break;
			case 95009501:
				responseEntity = instance.getThirdPartBindAndLogin(requestEntity);
				break;
			case 95003101:
				responseEntity = instance.getUserRegister(requestEntity);
				break;
			case 95003001:
				responseEntity = instance.getUserLogin(requestEntity);
				break;
			// The only case that reaches a private handler.
			case 95004301:
				responseEntity = instance.getOtherPushMsgSubscribe(requestEntity);
				break;
			case 95003601:
				responseEntity = instance.getNonmemberLogin(requestEntity);
				break;
			case 95003701:
				responseEntity = instance.getNonmemberRegister(requestEntity);
				break;
			case 95009701:
				responseEntity = instance.getUserSummaryInfo(requestEntity);
				break;
			case 95008501:
				responseEntity = instance.getSendVerifyCode(requestEntity);
				break;
			case 95008301:
				responseEntity = instance.getLoginByMobileAuthToken(requestEntity);
				break;
			case 95009201:
				responseEntity = instance.getLoginByDynamicPassword(requestEntity);
				break;
			case 95008701:
				responseEntity = instance.getRegisterByMobileAuthToken(requestEntity);
				break;
			case 95008601:
				responseEntity = instance.getValidateMobilePhone(requestEntity);
				break;
			case 95008401:
				responseEntity = instance.getResetPasswordByMobileAuthToken(requestEntity);
				break;
			case 95007901:
				responseEntity = instance.getSendDynamicPassword(requestEntity);
				break;
			// An unmatched code never reaches the sender. A fresh entity from
			// BusinessResponseEntity.getInstance is marked "1" with error 91002, and its text
			// comes from ServerExceptionDefine for that same code.
			default:
				responseEntity = BusinessResponseEntity.getInstance();
				responseEntity.setResponseState("1");
				responseEntity.setErrorCode(91002);
				responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002));
				break;
		}
		return responseEntity;
	}

	/**
	 * Sends with LoginByDynamicPasswordResponse as the expected bean. Any nonzero result becomes
	 * error code 10001 with the bean's message.
	 */
	public BusinessResponseEntity getLoginByDynamicPassword(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16942, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, LoginByDynamicPasswordResponse.class);
		LoginByDynamicPasswordResponse resp = (LoginByDynamicPasswordResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Unlike most handlers, the failure copies the bean's own result as the error code. Example:
	 * result 5 gives state "1" and error code 5, not 10001.
	 */
	public BusinessResponseEntity getLoginByMobileAuthToken(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16935, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, LoginByMoblieAuthTokenResponse.class);
		LoginByMoblieAuthTokenResponse resp = (LoginByMoblieAuthTokenResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(resp.result);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Passes the sender's entity through with no result check. A nonzero business result therefore
	 * still arrives with state "0", and the caller must read OtherNonmemberLoginResponse itself.
	 */
	public BusinessResponseEntity getNonmemberLogin(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16933, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
	  BusinessResponseEntity responseEntity = iSendServerByLogin.sendServer(requestEntity, OtherNonmemberLoginResponse.class);
		return responseEntity;
	}

	/**
	 * Same result check as the other handlers: a nonzero result becomes state "1" with the fixed
	 * error code 10001.
	 */
	public BusinessResponseEntity getNonmemberRegister(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16932, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, OtherNonmemberRegisterResponse.class);
		OtherNonmemberRegisterResponse resp = (OtherNonmemberRegisterResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * No result check. The entity comes back exactly as the sender built it, typed for
	 * RegisterByMobileAuthTokenResponse.
	 */
	public BusinessResponseEntity getRegisterByMobileAuthToken(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16944, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity responseEntity = iSendServerByLogin.sendServer(requestEntity, RegisterByMobileAuthTokenResponse.class);
		return responseEntity;
	}
	/**
	 * Like getLoginByMobileAuthToken, the error code on failure is resp.result itself rather than
	 * the fixed 10001.
	 */
	public BusinessResponseEntity getResetPasswordByMobileAuthToken(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16936, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, ResetPasswordByMobileAuthTokenResponse.class);
		ResetPasswordByMobileAuthTokenResponse resp = (ResetPasswordByMobileAuthTokenResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(resp.result);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * A nonzero result becomes state "1", error code 10001, and the bean's resultMessage as the
	 * error text.
	 */
	public BusinessResponseEntity getSendDynamicPassword(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16934, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, SendDynamicPasswordResponse.class);
		SendDynamicPasswordResponse resp = (SendDynamicPasswordResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Same mapping as getSendDynamicPassword, with SendVerifyCodeResponse as the expected bean.
	 */
	public BusinessResponseEntity getSendVerifyCode(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16937, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, SendVerifyCodeResponse.class);
		SendVerifyCodeResponse resp = (SendVerifyCodeResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Expects ThirdPartAuthenticateResponse. A nonzero result becomes error code 10001 only when
	 * the sender reported "0".
	 */
	public BusinessResponseEntity getThirdPartAuthenticate(
			BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16943, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(
				requestEntity, ThirdPartAuthenticateResponse.class);
		ThirdPartAuthenticateResponse resp = (ThirdPartAuthenticateResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Same check as the other third-party handlers, with ThirdPartBindAndLoginResponse as the bean
	 * type the sender must produce.
	 */
	public BusinessResponseEntity getThirdPartBindAndLogin(
			BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16940, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(
				requestEntity, ThirdPartBindAndLoginResponse.class);
		ThirdPartBindAndLoginResponse resp = (ThirdPartBindAndLoginResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * The cast assumes the sender built a ThirdPartLoginResponse bean for the class it was given.
	 * A nonzero result maps to 10001.
	 */
	public BusinessResponseEntity getThirdPartLogin(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16941, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, ThirdPartLoginResponse.class);
		ThirdPartLoginResponse resp = (ThirdPartLoginResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * A nonzero result in OtherUserLoginResponse turns a "0" reply into state "1" with error code
	 * 10001.
	 */
	public BusinessResponseEntity getUserLogin(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16930, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, OtherUserLoginResponse.class);
		OtherUserLoginResponse resp = (OtherUserLoginResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Returns the sender's entity unchanged. Unlike getUserLogin, a nonzero result is not turned
	 * into a failure here.
	 */
	public BusinessResponseEntity getUserRegister(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16931, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, OtherUserRegisterResponse.class);
		return respEntity;
	}
	/**
	 * Expects UserSummaryInfoResponse. A nonzero result becomes error code 10001 with the bean's
	 * message.
	 */
	public BusinessResponseEntity getUserSummaryInfo(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16939, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, UserSummaryInfoResponse.class);
		UserSummaryInfoResponse resp = (UserSummaryInfoResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Same nonzero-result mapping to 10001, for ValidateMobilePhoneResponse.
	 */
	public BusinessResponseEntity getValidateMobilePhone(BusinessRequestEntity requestEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestEntity}, this, changeQuickRedirect, false, 16938, new Class[]{BusinessRequestEntity.class});
		if (result.isSupported) {
			return (BusinessResponseEntity) result.result;
		}
		BusinessResponseEntity respEntity = iSendServerByLogin.sendServer(requestEntity, ValidateMobilePhoneResponse.class);
		ValidateMobilePhoneResponse resp = (ValidateMobilePhoneResponse) respEntity.getResponseBean();
		if (respEntity.getResponseState().equals("0")) {
			if (resp.result != 0) {
				respEntity.setResponseState("1");
				respEntity.setErrorCode(10001);
				respEntity.setErrorInfo(resp.resultMessage);
			}
		}
		return respEntity;
	}
	/**
	 * Installs the sender every handler calls. It must run before the first execCommand or handler
	 * call. A later call replaces the sender for all later requests, because the field lives on
	 * the shared instance.
	 */
	public void setLoginSenderInterface(ISendServerByLogin iSendServerByLogin) {
		this.iSendServerByLogin = iSendServerByLogin;
	}
}
