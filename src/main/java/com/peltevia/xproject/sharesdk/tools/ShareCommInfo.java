/*
 * Shared constants for sharing: module tags, the result codes that travel as Message.what values,
 * and platform names.
 */
package com.peltevia.xproject.sharesdk.tools;

/**
 * 分享标记
 * 
 */
public class ShareCommInfo {
	
	public static final String MODEL_GIVEMONTH_SERVER 				= "modelGiveMonthServer"; 		//新人免费使用通知
	public static final String MODEL_AUTHOR_WARE_SHARE				= "modelAuthorwareShare"; 		//课件分享
	public static final String MODEL_GIVE_MEETING					= "modelGiveMeeting";			//赠送会议，发送微信
	public static final String MODEL_VIDEO_SHARE					= "modelVideoShare";			//视频分享
	public static final String MODEL_RECOMMEND_REGISTER				= "modelRecommendRegister";		//推荐注册用户的微信分享
	public static final String MODEL_BIND_TEL						= "modelBindTel";				//绑定手机
	
	
	
	
	/**
	 * ShareUtils' platform listeners post these codes, and handleShareCallBack switches on them,
	 * so the three values must stay distinct.
	 */
	public static final int SHARE_SUCCESS							= 0;							//分享成功响应码
	public static final int SHARE_FAIL								= 1;							//分享失败响应码
	public static final int SHARE_CANCLE							= 2;							//分享取消响应码
	
	public static final String INFO_MODEL							= "infoModel";					//记录模块分享内容标记 
	/**
	 * These two are not final, so any code can reassign them. They hold platform names of the kind
	 * ShareSDK.getPlatform(String) looks up, as shareWeiXinFriend does with weixinType.
	 */
	public static String WEIXIN_CHAT								= "Wechat";						//微信分享好友
	public static String WEIXIN_FRIEND								= "WechatMoments";				//微信分享朋友圈
	
}
