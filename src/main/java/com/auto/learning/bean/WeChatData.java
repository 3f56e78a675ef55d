/*
 * Immutable result of a third-party sign-in, built once with all four values and Serializable so
 * it can be passed whole. plat tells which platform the result came from; nothing here checks its
 * value.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * A third-party sign-in: user id, nick name, head image and platform (0 WeChat, 1 QQ).
 */
public class WeChatData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String nickname;
	private String headimgurl;
	private int plat;

	public WeChatData(String userId, String nickname, String headimgurl, int plat) {
		this.userId = userId;
		this.nickname = nickname;
		this.headimgurl = headimgurl;
		this.plat = plat;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getPlat() {
		return plat;
	}
}
