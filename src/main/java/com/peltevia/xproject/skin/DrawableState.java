package com.peltevia.xproject.skin;

/**
 * The two images of a skin selector: normal and pressed.
 */
public class DrawableState {
	private String normal;
	private String pressed;

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getPressed() {
		return pressed;
	}

	public void setPressed(String pressed) {
		this.pressed = pressed;
	}

	@Override
	public String toString() {
		return "normal=" + normal + ", pressed=" + pressed;
	}
}
