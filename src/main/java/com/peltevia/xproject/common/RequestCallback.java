package com.peltevia.xproject.common;

/**
 * 请求回调
 *
 */
public interface RequestCallback {


	/**
	 * 请求完成
	 * @param requestCode 请求码
	 * @param data 回调数据
	 */
	public void done(int requestCode, Object data);

}
