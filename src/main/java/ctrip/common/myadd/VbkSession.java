/*
 * Keeps process-wide login state in one lazily created instance: a user type that starts as "A",
 * the current user model, and an integer login status that starts at 0. Callers share this state
 * through getInstance.
 */
package ctrip.common.myadd;

public class VbkSession {
	private String userType = "A";
	/** 登录信息 */
	private VbkUserModel userModel;

	/** 单例 */
	private static VbkSession instance = null;
	
	private VbkSession() {
	}

	public static VbkSession getInstance() {
		// Locks on the class on every call, so two threads can't each create an instance.
		synchronized (VbkSession.class) {
			if (instance == null) {
				instance = new VbkSession();
			}
		}
		return instance;
	}
	
	public String getUserType() {
		return userType;
	}

	public VbkUserModelUser getCurrentUser() {
		// Null until setUserModel stores a model.
		return userModel == null ? null : userModel.getUser();
	}
	
	private int loginStatus = 0;
	
	public int getLoginStatus() {
		return loginStatus;
	}
	
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	public void setUserModel(VbkUserModel userModel) {
		this.userModel = userModel;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}
}
