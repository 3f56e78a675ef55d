/*
 * Adds only isParter to UserInfoBean. It is read-only here, and this class gives no meaning to
 * values other than 1 and 2.
 */
package com.auto.learning.bean;

import com.auto.learning.net.model.UserInfoBean;

/**
 * The user's info as the "/user-info" answer gives it, with the partner state (1 partner, 2
 * applying).
 */
public class UserBaseInfo extends UserInfoBean {
	private int isParter;

	public int getIsParter() {
		return isParter;
	}
}
