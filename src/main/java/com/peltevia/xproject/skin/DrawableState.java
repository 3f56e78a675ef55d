/*
 * Holds the image names for a skin selector's normal and pressed states, set through two setters.
 */
package com.peltevia.xproject.skin;

/**
 * The two images of a skin selector: normal and pressed.
 */
public class DrawableState {
	private String normal;
	private String pressed;

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public void setPressed(String pressed) {
		this.pressed = pressed;
	}
}
