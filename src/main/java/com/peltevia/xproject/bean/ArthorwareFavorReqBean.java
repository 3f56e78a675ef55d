/*
 * Holds the two values of a like request, which CommonMethod's arthorwareFavor methods post as
 * authorwareId and userId.
 */
package com.peltevia.xproject.bean;

/**
 * Request of a courseware favor: which courseware, which user.
 */
public class ArthorwareFavorReqBean {
	private String authorwareId;
	private int userId;

	public String getAuthorwareId() {
		return authorwareId;
	}

	public void setAuthorwareId(String authorwareId) {
		this.authorwareId = authorwareId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
