/*
 * Carries the result of a bind call as a serializable bean: a token, the user, a nested
 * ErrorModelDataInfo status, a message, a success flag and an integer bind status.
 */
package ctrip.common.myadd;

import java.io.Serializable;

public class VbkLoginBindData  implements Serializable {

	String Token;
	
	VbkUserModelUser User;
	
	ErrorModelDataInfo ResponseStatus;
	
	String Message;
	
	boolean IsSuccess;
	
	/**
	 * As unset Java primitives, this field starts at 0 and IsSuccess starts at false until their
	 * setters run.
	 */
	int BindResponseStatus;

	public int getBindResponseStatus() {
		return BindResponseStatus;
	}

	public String getMessage() {
		return Message;
	}

	public ErrorModelDataInfo getResponseStatus() {
		return ResponseStatus;
	}

	public String getToken() {
		return Token;
	}

	public VbkUserModelUser getUser() {
		return User;
	}

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setBindResponseStatus(int bindResponseStatus) {
		BindResponseStatus = bindResponseStatus;
	}

	/**
	 * The setter is named setIsSuccess while the getter is isSuccess, so code that pairs accessors
	 * by name must use these exact names.
	 */
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setResponseStatus(ErrorModelDataInfo responseStatus) {
		ResponseStatus = responseStatus;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setUser(VbkUserModelUser user) {
		User = user;
	}
}
