package com.tencent.portfolio.login.data;

/**
 * Stand-in for the host app's signed-in user.
 */
public class UserInfo {
	private String mQQUserUIN;

	public String getQQUserUIN() {
		return mQQUserUIN;
	}
}
