package com.auto.learning.player;

import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;

/**
 * 播放状态监听，由 AudioPlayer 在主线程回调
 */
public interface OnPlayerEventListener {

    /**
     * 切换书籍或书籍详情刷新
     */
    void onBookChangeed(BookModel bookModel);

    /**
     * 切换到新的节
     */
    void onSectionChangeed(SectionModel sectionModel);

    /**
     * 开始播放
     */
    void onPlayerStart();

    /**
     * 暂停播放
     */
    void onPlayerPause();

    /**
     * 更新进度
     *
     * @param progress    当前进度（毫秒）
     * @param maxProgress 总时长（毫秒）
     */
    void onPublish(int progress, int maxProgress);
}
