/*
 * Holds the string values that the code raising an event and the code listening for it must share
 * exactly, for playback control, playback state, downloads, channels and radio pausing. Matching
 * is by string value, so two fields with the same value count as one action. Every field is public
 * static, and all but SEND_CHANNEL_STOP_CACL are also not final, so any code can reassign one at
 * run time. Both sides should therefore read the field itself rather than copy its text.
 */
package com.peltevia.xproject.common;

public class ReceiverActions {
    public static String MUSIC_PLAY_ACTION = "music_play_action";
    public static String MUSIC_PAUSE_ACTION = "music_pause_action";
    public static String MUSIC_NEXT_ACTION = "music_next_action";
    public static String MUSIC_PREVIEW_ACTION = "music_preview_action";
    public static String MUSIC_FAST_ACTION = "music_fast_action";
    public static String MUSIC_REWIND_ACTION = "music_rewind_action";
    public static String MUSIC_FAST_CANCLE_ACTION = "music_fast_cancle_action";
    public static String MUSIC_REWIND_CANCLE_ACTION = "music_rewind_cancle_action";
    public static String SEND_CHANNEL_LIST_ACTION = "send_channel_list_action";
    public static String SEND_CHANGE_CACHE_MUSIC_LIST = "send_change_cache_music_list";
    public static String MY_ADDDOWNLOADMUSIC_ACTION = "my_adddownloadmusic_action";

    /**
     * From here on, values are written in upper case while the ones above are lower case; string
     * matching is case-sensitive, so copy each value as it is.
     */
    public static String TVPLAY_PAUSE_MUSIC = "TVPLAY_PAUSE_MUSIC";
    public static String SENDMUSICSTATUS_LISTEN = "SENDMUSICSTATUS_LISTEN";

    public static String MUSIC_PLAY_STATE_ACTION = "music_play_state_action";
    public static String MUSIC_LISTEN_STATE_ACTION = "MUSIC_LISTEN_STATE_ACTION";
    public static String MUSIC_SUPPORT_ACTION = "MUSIC_SUPPORT_ACTION";
    public static String MUSIC_SHOW_INFO_ACTION = "music_show_info_action";
    public static String MUSIC_SEEK_BAR_ACTION = "music_seek_bar_action";
    public static String MUSIC_CHANNEL_INFO_ACTION = "music_channel_info_action";
    /**
     * This value is the same as MUSIC_CHANNEL_INFO_ACTION's, so anything matching on the string
     * cannot tell these two actions apart.
     */
    public static String WRITE_SPLIT_ACTION = "music_channel_info_action";
    /**
     * The value does not carry the field's _INFO suffix; code that writes the string directly must
     * use the value, not the field name.
     */
    public static String MUSIC_NEXT_CHANNEL_LIST_INFO = "MUSIC_NEXT_CHANNEL_LIST";
    public static String DOWNLAOD_ADD_DOWNLIST = "download_add_downlist";
    public static String DOWNLAOD_ADD_DOWNLIST_TV = "download_add_downlist_tv";
    /**
     * The value does not spell out the field name, so refer to the field instead of retyping it.
     */
    public static String DOWNLAOD_ADD_REMEND_LIST = "download_add_downlist_remrend_list";

    /**
     * This is the only final constant here, so it is the only one that can serve as a compile-time
     * constant, for example as a switch case label.
     */
    public static final String SEND_CHANNEL_STOP_CACL = "SEND_CHANNEL_STOP_CACL";
    public static String MY_DOWNLOADMUSIC_ACTION_TO_PLAY = "my_downloadmusic_action_to_play";
    public static String MY_DOWNLOADMUSIC_ACTION_TO_PLAY2 = "my_downloadmusic_action_to_play2";
    public static String IS_CHANNEL_OPEN_ACTION = "is_channel_open_action";
    public static String DOWNLOAD_PROGRESS_ACTION = "download_progress_action";
    public static String MAIN_LIST_STOP_ACTION = "MAIN_LIST_STOP_ACTION";
    public static String FEVER_LIST_STOP_ACTION = "FEVER_LIST_STOP_ACTION";
    public static String FEVER_LIST_PAUSE_ACTION = "FEVER_LIST_PAUSE_ACTION";
    /**
     * The value is CUSTOMER_SEE_BAR_ACTION, which differs from CUSTOMER_SEEKBAR below, so the two
     * are separate actions.
     */
    public static String CUSTOMER_SEEKBAR_ACTION = "CUSTOMER_SEE_BAR_ACTION";
    public static String CUSTOMER_SEEKBAR = "CUSTOMER_SEEKBAR";
    public static String SEND_MUSIC_INFO_FEVER = "SEND_MUSIC_INFO_FEVER";
    public static String SEND_MUSIC_INFO_LOADING = "SEND_MUSIC_INFO_LOADING";
    public static String SEND_TV_INFO_LOADING = "SEND_TV_INFO_LOADING";

    //暂停广播
    public static String PAUSE_TV_WHEN_MUSIC_PLAY = "PAUSE_TV_WHEN_MUSIC_PLAY";
    //暂停广播2（用于正在试听的频道）
    public static String PAUSE_TV_WHEN_AUDIO_PLAY2 = "PAUSE_TV_WHEN_AUDIO_PLAY2";
    //当歌曲全屏显示时发送
    public static String TV_WHEN_AUDIO_FULLPLAY = "TV_WHEN_AUDIO_FULLPLAY";
    //取消收藏电台广播
    public static String CANCEL_COLLECT_TV_Y = "CANCEL_COLLECT_TV_Y";
    //电台播放完毕广播
    public static String TV_PLAY_END = "TV_PLAY_END";
    //从网络播放切换到本地播放广播
    public static String CHANGE_TO_LOCAL_FILE_PLAY = "CHANGE_TO_LOCAL_FILE_PLAY";
}
