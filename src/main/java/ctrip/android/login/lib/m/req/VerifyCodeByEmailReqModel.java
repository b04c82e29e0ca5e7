/*
 * Bundles an email address with a scene value, both set in the constructor and left as public
 * mutable fields.
 */
package ctrip.android.login.lib.m.req;

import ctrip.android.login.lib.m.base.BaseReqModel;

public class VerifyCodeByEmailReqModel extends BaseReqModel {

    public String email;
    public String scene;

    public VerifyCodeByEmailReqModel(String email, String scene) {
        this.email = email;
        this.scene = scene;
    }
}
