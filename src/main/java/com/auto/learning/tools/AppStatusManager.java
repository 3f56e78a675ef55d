/*
 * One shared holder of an int app status. It reads STATUS_FORCE_KILLED until some caller sets
 * another value.
 */
package com.auto.learning.tools;

/**
 * Whether the app started normally (AppStatusConstant.STATUS_NORMAL) or was restored after the
 * process was killed (STATUS_FORCE_KILLED, the value before the start screen runs).
 */
public class AppStatusManager {
	/**
	 * Created eagerly when the class loads, so getInstance always returns this one object.
	 */
	private static final AppStatusManager instance = new AppStatusManager();
	private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

	public static AppStatusManager getInstance() {
		return instance;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}
}
