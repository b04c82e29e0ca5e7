/*
 * Declares callbacks for login, verification-code and bind-user responses, cookie lists to store,
 * and errors, all passed untyped.
 */
package com.example.vbookingk.sender;

import java.util.List;

public interface VbkLoginHttpCallBack {
     void onVbkLoginResponse(Object responseString);

     void onVbkLoginGetVerificationCodeResponse(Object responseString);

     void onVbkBindUserResponse(Object responseString);
     void saveCookie(List<String> listCookie);
     void onError(Object failure);
}
