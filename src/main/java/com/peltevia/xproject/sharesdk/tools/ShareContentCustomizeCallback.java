package com.peltevia.xproject.sharesdk.tools;

import cn.sharesdk.framework.Platform;

/**
 * # 分享内容自定义回调。<br>
 * # 分享时会触发本回调，并获取将要分享的内容，然后开发者<br>
 * # 可以对ShareParams中的字段进行重新编辑和赋值，以达到自定义分享内容的目的。
 * 
 */
public interface ShareContentCustomizeCallback {

	/**
	 * 在分享之前修改分享字段
	 * 
	 * @param platform
	 *            分享的平台
	 * @param paramsToShare
	 *            请求分享的内容和字段
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
