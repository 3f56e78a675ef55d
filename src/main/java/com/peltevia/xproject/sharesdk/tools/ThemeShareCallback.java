/*
 * Callback that receives, for each ShareSDK platform, the map of share fields to send.
 */
package com.peltevia.xproject.sharesdk.tools;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	/**
	 * 这里就是获取分享的内容
	 * @param platformMap
	 */
	void doShare(HashMap<Platform,HashMap<String,Object>> platformMap);
}
