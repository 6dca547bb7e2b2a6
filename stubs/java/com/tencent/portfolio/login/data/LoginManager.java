package com.tencent.portfolio.login.data;

/**
 * Stand-in for the host app's sign-in service, which is not rebuilt: no user is ever signed in.
 */
public class LoginManager {
	private static final LoginManager sInstance = new LoginManager();

	public static LoginManager shared() {
		return sInstance;
	}

	public UserInfo getPortfolioUserInfo() {
		return null;
	}
}
