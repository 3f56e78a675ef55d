/*
 * Status codes shared as plain int constants; the class holds no behaviour.
 */
package com.auto.learning.tools;

public class AppStatusConstant {
	//-1表示强制杀死,1表示正常状态
	public static final int STATUS_FORCE_KILLED = -1;
	public static final int STATUS_NORMAL = 1;
}
