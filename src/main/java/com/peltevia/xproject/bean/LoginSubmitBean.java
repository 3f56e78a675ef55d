/*
 * Holds what the login form sends; CommonMethod.login posts both values and, after success, hands
 * the bean to SharePreHelper.saveLoginInfo.
 */
package com.peltevia.xproject.bean;

/**
 * Login name and password as entered and kept for the next login.
 */
public class LoginSubmitBean {
	private String loginName;
	private String loginPwd;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
}
