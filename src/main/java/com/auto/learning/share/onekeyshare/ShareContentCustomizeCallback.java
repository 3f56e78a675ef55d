package com.auto.learning.share.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 快捷分享项目 内容编辑回调<br>
 * 使用方法：oks.setShareContentCustomizeCallback(contenctcustomize);<br>
 * 编辑指定平台分享信息<br>
 */
public interface ShareContentCustomizeCallback {
    /**
     * 在执行分享操作前调用此方法编辑即将分享的信息<br>
     * 
     * @param platform
     *            当前操作的平台
     * @param paramsToShare
     *            即将分享的信息
     */
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
