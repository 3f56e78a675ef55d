/*
 * Holds the registration form; CommonMethod.register posts each field under the key of the same
 * name, plus the stored userId, and reports only success or the server's message.
 */
package com.peltevia.xproject.bean;

/**
 * Fields of a registration.
 */
public class RegisterSubmitBean {
	private String loginName;
	private String userPwd;
	private String name;
	private String tel;
	/**
	 * The code the user received by text message, asked for beforehand through
	 * CommonMethod.getVerCode with codeType 1.
	 */
	private String telCode;
	/**
	 * Posted as its decimal text, as post turns every value into a string.
	 */
	private int sex;
	private String birthday;
	private String recommendCode;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelCode() {
		return telCode;
	}

	public void setTelCode(String telCode) {
		this.telCode = telCode;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}
}
