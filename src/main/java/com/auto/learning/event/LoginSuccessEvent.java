/*
 * Login-success event carrying a user name, null until set.
 */
package com.auto.learning.event;

//登录成功后的消息
public class LoginSuccessEvent {

	String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
