/*
 * Constants for the share feature: result codes 0 to 3, the ShareSDK platform names for WeChat
 * chat and moments, and string keys naming share models.
 */
package com.auto.learning.share;

public class ShareCommInfo {
	public final static int SHARE_SUCCESS = 0;
	public final static int SHARE_FAIL_NO_CLENT = 1;
	public final static int SHARE_CANCLE = 2;
	public final static int SHARE_FAIL_SEND_ERROR = 3;
	
	/**
	 * Not final; doShareWeixin compares its type against these names and passes that type to
	 * ShareSDK.getPlatform.
	 */
	public static String WEIXIN_CHAT = "Wechat";
	public static String WEIXIN_FRIEND = "WechatMoments";
	
	public final static String MODEL_GIVEMONTH_SERVER="modelGiveMonthServer";
	public final static String MODEL_GIVE_MEETING="modelGiveMeeting";
	public final static String MODEL_RECOMMEND_REGISTER="modelRecommendRegister";
	public final static String MODEL_AUTHOR_WARE_SHARE="modelAuthorwareShare";
	public final static String MODEL_VIDEO_SHARE="modelVideoShare";
    public final static String MODEL_BIND_TEL = "modelBindTel";
    
	public static final String INFO_MODEL = "infoModel";

	public static final String modelDownloadMsg = "modelDownloadMsg";
	public static final String modelNewBookMsg = "modelNewBookMsg";
	public static final String modelRankShare = "modelRankShare";
}
