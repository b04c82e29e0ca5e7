/*
 * Serializable pair of a login token and a VbkUserModelUser. The fixed serialVersionUID keeps
 * stored copies readable across compatible changes to this class.
 */
package ctrip.common.myadd;

import java.io.Serializable;

public class VbkUserModel implements Serializable {
	private static final long serialVersionUID = -4678816788591333706L;
	private String Token;
	private VbkUserModelUser User;

	public String getToken() {
		return Token;
	}

	public VbkUserModelUser getUser() {
		if (User == null) {
			return null;
		}
		return User;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setUser(VbkUserModelUser user) {
		User = user;
	}

}
