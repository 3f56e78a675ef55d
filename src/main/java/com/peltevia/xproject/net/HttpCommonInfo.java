/*
 * Holds the fixed strings and numbers the network code uses to build requests and read replies.
 * These are two host addresses, relative endpoint paths that start with a slash, field names for
 * parameters and reply keys, timeouts, a page size and numeric codes for pay platforms and pay
 * types. The class has no methods. Most members are static final compile-time constants, and Java
 * copies those values into each class that uses them when that class is compiled, so a changed
 * value takes effect only after its users are recompiled. A few static fields are not final; any
 * class in the process can read and overwrite them, so they act as shared mutable state rather
 * than constants.
 */
package com.peltevia.xproject.net;

/**
 * 网络请求公共信息
 * 
 */

public class HttpCommonInfo {

	/**
	 * Base host over HTTPS, with no trailing slash. Every path constant here starts with a slash,
	 * so plain concatenation gives exactly one separator: URL + PRAISE becomes the host followed
	 * by /praise. Adding a slash at the end of this value would give a double slash on every
	 * joined address.
	 */
	public static final String URL = "https://api.sample-host.example";
	/**
	 * A second host, over plain HTTP rather than the HTTPS of URL. The two hosts are separate
	 * values, so changing one leaves callers of the other on their old address.
	 */
	public static final String MURL = "http://m.sample-host.example";
	/**
	 * Holds the same path as REQ_INTEGRATE further down. The two names reach one endpoint, so
	 * changing only one of them would split callers between two different paths.
	 */
	public static final String GET_X_NOCOMMPANY_URL = "/integrate";
	/**
	 * The paths in this class are relative and need a host in front of them. A value with a
	 * leading slash is a path; a value without one is a field name for a parameter or a reply key.
	 * That is the quickest way to tell the two kinds apart.
	 */
	public static final String MY_CHANNEL_INFO_URL = "/channel";
	//频道音乐
	public static final String MY_CHANNEL_MUSIC_URL = "/authorware";
	//取消收藏的url
	public static final String CANCLE_COLLECT_URL = "/cancel-collect";
	//点赞操作的url
	public static final String PRAISE = "/praise";
	//判断是否可以点赞
	public static final String CHECK_PRAISE = "/check-praise";
	//收藏的url
	public static final String COLLECT_URL = "/authorware-collect";
	//获取用户相关信息的url
	public static final String MY_BASE_INFO_URL = "/user-base-info";
	//更新电话的code
	public static final String update_tel_code = "/update-tel-code";
	//召回列表
	public static final String MY_DOWNLOAD_URL = "/user-recommend";
	//用户下载的课件
	public static final String USER_DOWNLOAD_AUTHORWARE = "/user-download-authorware";
	//热门推荐
	public static final String USER_RECOMMEND_HOT = "/user-hot-recommend";
	//开始监听
	public static final String MY_LIS_STATE = "/authorware-listen";
	//检查版本号
	public static final String check_update = "/check-update";
	//获取userid
	public static final String GET_USER_ID = "/user-id";
	//微信登陆
	public static final String wexin_login = "/weixin-login";
	//qq登陆
	public static final String qq_login = "/qq-login";
	//删除投诉消息
	public static final String DELETE_MESSAGE_USER = "/feedback-del";
	//邀请码
	public static final String INVETE_CODE_USER = "/invite-code";
	//上传城市
	public static final String MY_UPLOAD_CITY = "/send-city";
	//视频推荐
	public static final String USER_VIDEO_RECOMMEND = "/video-user-recommend";
	/**
	 * The video collect, cancel-collect and favor paths are separate strings from the courseware
	 * ones such as COLLECT_URL and PRAISE. Video and courseware actions therefore reach different
	 * endpoints even where the action has the same name.
	 */
	public static final String USER_VIDEO_COLLECT_URL = "/video-collect";
	//取消
	public static final String USER_VIDEO_CANCLE_COLLECT_URL = "/video-cancel-collect";
	//点赞操作的url
	public static final String USER_VIDEO_FAVOR_URL = "/video-favor";
	//收藏的视频
	public static final String MY_COLLECT_VIDEO = "/my-collect-video";
	//电视页面响应
	public static final String MY_LIS_TV_STATE = "/video-look";
	//电视开始播放视频
	public static final String USER_VIDEO = "/video";
	//公用标题
	public static final String TITLE = "title";
	//公用大小
	public static final String SIZE = "size";
	//公用视频秒数
	public static final String SEC = "sec";
	//公用访问成功与否的字段
	public static final String RESULT = "result";
	// 公用视频id
	public static final String VIDEOID = "videoId";
	// 公用一周天数
	public static final String WEEKID = "weekId";
	//公用访问成功与否的状态
	public static final String RESULT_CODE = "code";
	//公用因失败而返回的信息
	public static final String RESULT_MSG = "msg";
	//公用访问成功与否的状态
	public static final String PUBLIC_CODE = "code";
	//公用因失败而返回的信息
	public static final String PUBLIC_MSG = "msg";
	//公用访问成功与否的字段
	public static final String PUBLIC_RESULT = "result";
	//公用返回的数据
	public static final String DATA = "data";
	//主频道推荐字段
	public static final String CHANNEL_ID = "channelId";
	//公用新闻频道的名字
	public static final String CHANNEL_NAME = "channelName";
	//公用新闻频道的图片地址
	public static final String CHANNEL_TITLE_PIC_URL = "imgUrl";
	//公用返回的资源的url
	public static final String IMG_URL = "imgUrl";
	//频道页查询频道时所用的排序
	public static final String FAVOR_CHANNEL_SORT = "channelSort";
	//频道页 频道是否锁定
	public static final String FAVOR_LOCK = "lock";
	//频道页 频道的用户
	public static final String FAVOR_USER = "user";
	//频道页 频道所属公司id
	public static final String FAVOR_COMPANYID = "companyId";
	//频道页 主题详情页 用于请求某个频道里有哪些专辑
	public static final String AUTHOR_WARE_ID = "authorwareId";
	//频道页 主题详情页 用于请求某个频道里有哪些专辑
	public static final String AUTHOR_WARE_TITLE = "authorwareTitle";
	//专辑小标题
	public static final String AUTHOR_SMALL_TITLE = "authorwareSmallTitle";
	//查看 此音频是否已经收藏过,第一次 是波波
	public static final String BASE_ISFIRSTCOLLECT = "isFirstCollect";
	//查看 此音频是否已经收藏过,第二次 是点点
	public static final String BASE_ISSECONDCOLLECT = "isSecondCollect";
	//base信息
	public static final String BASE_RATE = "rate";
	/**
	 * BASE_ marks these keys as a group by name only; nothing in this class ties them to an
	 * endpoint. Each value is the camel-case key spelled in the constant, so BASE_PRESECOND is
	 * preSecond and BASE_SINGLEAUTHORWARECOIN is singleAuthorwareCoin. Keeping that match when
	 * adding keys lets a search on either form find the other.
	 */
	public static final String BASE_PRESECOND = "preSecond";
	public static final String BASE_SINGLEAUTHORWARECOIN = "singleAuthorwareCoin";
	/**
	 * BASE_PERMISSION and BASE_PERMISSIONLIST are different keys, permission and permissionList.
	 * Reading one in place of the other gives a different field.
	 */
	public static final String BASE_PERMISSION = "permission";
	public static final String BASE_PERMISSIONLIST = "permissionList";
	/**
	 * BASE_USERID holds userId, the same string as USER_ID, RES_USERID and the many REQ_ and RES_
	 * userId constants below. Any of these names sends or reads the same field.
	 */
	public static final String BASE_USERID = "userId";
	public static final String BASE_INFOMODEL = "infoModel";
	/**
	 * hasGif and isReward read as flag names, but this class fixes only the key strings. The type
	 * of each value is set by whatever reply or request uses the key.
	 */
	public static final String BASE_HASGIF = "hasGif";
	public static final String BASE_ISREWARD = "isReward";
	/**
	 * The four model keys, modelGiveMeeting, modelBindTel, modelGiveMonthServer and
	 * modelAuthorwareShare, share one naming pattern with modelRecommendRegister below. Each is a
	 * distinct string, so none of them can be read in place of another.
	 */
	public static final String BASE_MODELGIVEMEETING = "modelGiveMeeting";
	public static final String BASE_MODELBINDTEL = "modelBindTel";
	public static final String BASE_REWARDCOIN = "rewardCoin";
	public static final String BASE_MODELGIVEMONTHSERVER = "modelGiveMonthServer";
	public static final String BASE_MODELAUTHORWARESHARE = "modelAuthorwareShare";
	public static final String BASE_MODELRECOMMENDREGISTER = "modelRecommendRegister";
	/**
	 * serverTel and memberCoin are the last BASE_ keys. Like the others, they are plain strings
	 * with no default value attached.
	 */
	public static final String BASE_SERVERTEL = "serverTel";
	public static final String BASE_MEMBERCOIN = "memberCoin";

	//分页
	public static final String PAGE_SIZE = "pageSize";
	/**
	 * START_PAGE holds startIndex, the same string as the REQ_ STARTINDEX keys for feedback
	 * history, courseware, integrate, meeting, press book, account and gift lists. Any of these
	 * names sends an identical parameter, and each pairs with a pageSize key of the same form.
	 */
	public static final String START_PAGE = "startIndex";
	//当前选中的频道id
	public static String currentChannalID = "";
	//audio收听用
	public static int currentDownPageIndex = 0;
	/**
	 * These fields, with currentChannalID and currentTVPageIndex around them, are not final. The
	 * values written here are only their starting values when the class loads, and any class can
	 * change them afterwards. Because they are not compile-time constants, each read sees the
	 * current value rather than a copied one. Note the starting values differ: the audio page
	 * index starts at 0 but the TV page index starts at 1, so code that moves through pages for
	 * both must not assume the same base.
	 */
	public static int playNowtime = 0;
	//tv收听用
	public static int currentTVPageIndex = 1;

	//网络超时
	public static final int HTTP_CONNECT_TIMEOUT= 5000;
	/**
	 * The read timeout is 10000, twice the connect timeout of 5000 above. Both are plain ints
	 * carrying no unit of their own; their meaning comes from the HTTP client they are passed to.
	 */
	public static final int HTTP_SO_TIMEOUT= 10000;
	/**
	 * Default page size of 2. A request that sends this as pageSize asks for two items per page,
	 * so with startIndex 0, then 2, then 4, three fetches cover six items. Changing it changes
	 * every page fetch that uses it.
	 */
	public static final int DEFAULT_PAGE_SIZE = 2;
	/**
	 * The platform codes are plain ints: 2 is the WeChat value and 1 the Taobao value. They are
	 * distinct, so one int field can carry either and a comparison tells them apart.
	 */
	public static final int PLATFORM_WECHAT = 2 ;
	public static final int PLATFORM_TAOBAO = 1 ;
	/**
	 * The pay type codes run 101, 201, 301, 401, 501, 601 and 701, one hundred apart and each
	 * ending in 1. They are all distinct, so a switch over them has no clashing cases. A new type
	 * must take a value not yet used, or it would be taken for an existing one.
	 */
	public static final int PAY_TYPE_RECHARGEZB = 101 ;
	public static final int PAY_TYPE_BUYMONTH= 201 ;
	public static final int PAY_TYPE_BUYACTIVITIES= 301 ;
	/**
	 * PAY_TYPE_BUYWORKS is 401, between the activities code 301 and the month-gift code 501. These
	 * are the values to keep in order if codes are listed or compared.
	 */
	public static final int PAY_TYPE_BUYWORKS = 401 ;
	public static final int PAY_TYPE_BUYMONTHGIFT = 501 ;
	public static final int PAY_TYPE_GIVEACTIVITIESGIFT = 601 ;
	public static final int PAY_TYPE_CHARITYMODEL = 701 ;
	//用户中心的activity里用
	public static final String COMPANY_ID = "companyId";
	/**
	 * USER_ID, EQ_AUTHORWARE_USERID and COMPANY_ID above repeat strings used elsewhere in this
	 * class: userId and companyId. The names differ only in what a caller writes; on the wire they
	 * are the same field.
	 */
	public static final String USER_ID = "userId";
	public static final String EQ_AUTHORWARE_USERID = "userId";
	/**
	 * fileName, description and city come back under other names below: RES_AUTHORWARE_FILENAME,
	 * RES_USER_ACCOUNT_DESCRIPTION and RES_MEETING_CITY. The same key is reached from any of
	 * these.
	 */
	public static final String FILE_NAME = "fileName";
	public static final String DESCRIPTION = "description";
	public static final String CITY = "city";
	/**
	 * isSplit has no other constant with the same string in this class, so this is the only name
	 * for that key.
	 */
	public static final String ISSPLIT = "isSplit";
	//我的收藏
	public static final String COLLECT = "collect";
	//我的点点
	public static final String LISTEN = "listen";
	//我购买的视频
	public static final String PURCHASE = "purchase";
	//我的点赞
	public static final String FAVOR = "favor";
	//点赞数
	public static final String FAVOR_NUM = "favorNum";
	//用于充值
	public static final String PLAY_TIME= "playTime";
	/**
	 * FREE sits with PLAY_TIME in the group for recharge. Both are field keys, not amounts; the
	 * values they carry come from the request or reply that uses them.
	 */
	public static final String FREE= "free";
	//用于收听记录
	public static final String LISTEN_TIME= "listenTime";
	/**
	 * The four coordinate keys hold the same strings as REQ_AUTHORWARE_LISTEN_LAT1, LAT2, LNG1 and
	 * LNG2 further down, so either set names the same parameters. By suffix they pair up as lat1
	 * with lng1 and lat2 with lng2.
	 */
	public static final String LAT_1= "lat1";
	public static final String LAT_2= "lat2";
	public static final String LNG_1= "lng1";
	public static final String LNG_2= "lng2";
	//用于收听支付
	public static final String BUY_STATE = "buyStatus";
	/**
	 * EFFECT_TIME goes with BUY_STATE in the listen-payment group. BUY_STATE holds the key
	 * buyStatus, so the key is spelled with Status even though the constant name says STATE.
	 */
	public static final String EFFECT_TIME = "effectTime";
	//HTTP请求的标准化的字段
	//登录 token
	public static final String REQ_LOGIN_TOKEN = "token";
	//消息类型
	public static final String MSG_TYPE = "msgType";
	//登录
	public static final String REQ_LOGIN ="/login";
	//登录--登录名称字段
	public static final String REQ_LOGIN_LOGINNAME ="loginName";
	//登录-- 登录密码字段
	public static final String REQ_LOGIN_LOGINPWD ="loginPwd";
	//注销
	public static final String REQ_LOGOUT ="/logout";
	//注销--sessionid
	public static final String REQ_LOGOUT_SESSIONI ="sessionId";
	//注销--udid
	public static final String REQ_LOGOUT_UUID ="uuid";
	//赠送礼品
	public static final String REQ_GIVE_GIFT ="/give-gift";
	//赠送礼品的id
	public static final String REQ_GIVE_GIFT_GIFTID ="giftId";
	//赠送礼品的tell
	public static final String REQ_GIVE_GIFT_TEL ="tel";
	//赠送礼品的使用类型
	public static final String REQ_GIVE_GIFT_USETYPE ="useType";
	//赠送礼品 用户ID
	public static final String REQ_GIVE_GIFT_USERID ="userId";
	//登录--成功后返回的session字段
	public static final String RES_LOGIN_SESSIONID ="sessionId";
	//登录--用户名字段
	public static final String RES_LOGIN_USERNAME ="userName";
	//登录--手机号字段
	public static final String RES_LOGIN_TEL ="tel";
	//登录--登录号字段
	public static final String RES_LOGIN_LOGINNAME ="loginName";
	//登录--图片字段
	public static final String RES_LOGIN_FACEURL ="faceUrl";
	//登录--性别字段
	public static final String RES_LOGIN_SEX ="sex";
	//登录--车品牌字段
	public static final String RES_LOGIN_CARBRAND ="carBrand";
	//登录--车型号字段
	public static final String RES_LOGIN_CARMODEL ="carModel";
	//登录--车系列字段
	public static final String RES_LOGIN_CARSERIES ="carSeries";
	//登录--金币字段
	public static final String RES_LOGIN_COIN ="coin";
	//登录--推荐码
	public static final String RES_LOGIN_RECOMMENDCODE ="recommendCode";
	//登录--购车日期
	public static final String RES_LOGIN_CARPURCHASETIME ="carPurchaseTime";
	//登录--推荐人数
	public static final String RES_LOGIN_RECOMMENDPEOPLE ="recommendPeople";
	//登录--等级
	public static final String RES_LOGIN_RANK ="rank";
	//登录--是否过期
	public static final String RES_LOGIN_EXPIRED ="expired";
	//登录--userID
	public static final String RES_LOGIN_USERID ="userId";
	//更新用户信息
	public static final String REQ_UPDATE_USER_INFO ="/update-user-info";
	//更新用户信息 用户ID
	public static final String REQ_UPDATE_USER_INFO_USERID ="userId";
	//更新用户信息 性别
	public static final String REQ_UPDATE_USER_INFO_SEX ="sex";
	//更新用户信息 车系列
	public static final String REQ_UPDATE_USER_INFO_CARSERIES ="carSeries";
	//更新用户信息 车型号
	public static final String REQ_UPDATE_USER_INFO_CARMODEL ="carModel";
	//更新用户信息 车品牌
	public static final String REQ_UPDATE_USER_INFO_CARBRAND ="carBrand";
	//更新用户信息 生日
	public static final String REQ_UPDATE_USER_INFO_BIRTHDAY ="birthday";
	//更新用户信息 用户名
	public static final String REQ_UPDATE_USER_INFO_NAME ="userName";
	//更新用户信息 购车日期
	public static final String REQ_UPDATE_USER_INFO_BUYTIME ="carPurchaseTime";
	//返回正确的信息
	public static final String RES_UPDATE_USER_INFO_USERID ="userId";
	//获得Charity的价格
	public static final String GET_CHARITY_MODE ="/charity-mode";
	/**
	 * CHARITY_STATUS and CHARITY_MIN_COIN hold the same strings as
	 * RES_UPDATE_CHARITY_CHARITYSTATUS and RES_UPDATE_CHARITY_CHARITYMINCOIN below. Code reading
	 * the charity-mode reply and the update reply can use either pair of names.
	 */
	public static final String CHARITY_STATUS ="charityStatus";
	public static final String CHARITY_MIN_COIN ="charityMinCoin";

	//设置Charity的价格
	public static final String REQ_UPDATE_CHARITY ="/update-charity-notify";
	/**
	 * The update-charity request is keyed on userId, and its reply constants reuse the two key
	 * strings from the charity-mode group above. Both endpoints therefore share field names even
	 * though they have different paths.
	 */
	public static final String REQ_UPDATE_CHARITY_USERID ="userId";
	public static final String RES_UPDATE_CHARITY_CHARITYSTATUS ="charityStatus";
	public static final String RES_UPDATE_CHARITY_CHARITYMINCOIN ="charityMinCoin";
	//意见反馈
	public static final String REQ_FEEDBACK ="/feedback";
	//反馈历史
	public static final String REQ_FEEDBACK_HISTORY ="/feedback-history";
	//意见反馈 公司的ID
	public static final String REQ_FEEDBACK_COMPANYID ="companyId";
	//意见反馈 用户的ID
	public static final String REQ_FEEDBACK_USERID ="userId";
	//意见反馈 类型
	public static final String REQ_FEEDBACK_FORMAT ="format";
	//意见反馈  内容
	public static final String REQ_FEEDBACK_CONTENT ="content";

	//意见反馈  追踪时间
	public static final String REQ_FEEDBACK_TRACKTIME ="trackTime";
	//意见反馈  用于会话
	public static final String REQ_FEEDBACK_SESSIONID ="sessionId";
	//注册--登录名字段
	public static final String REQ_REGISTER_LOGINNAME ="loginName";

	//反馈历史 公司的ID
	public static final String REQ_FEEDBACK_HISTORY_COMPANYID ="companyId";
	//反馈历史 用户的ID
	public static final String REQ_FEEDBACK_HISTORY_USERID ="userId";
	//反馈历史 起始位置
	public static final String REQ_FEEDBACK_HISTORY_STARTINDEX ="startIndex";
	//反馈历史 分页数量
	public static final String REQ_FEEDBACK_HISTORY_PAGESIZE ="pageSize";

	//注册--密码
	public static final String REQ_REGISTER_USERPWD ="userPwd";
	//注册--姓名
	public static final String REQ_REGISTER_NAME ="name";
	//注册--手机号码
	public static final String REQ_REGISTER_TEL ="tel";
	//注册--手机验证码
	public static final String REQ_REGISTER_TELCODE ="telCode";
	//注册--性别
	public static final String REQ_REGISTER_SEX ="sex";
	//注册--品牌
	public static final String REQ_REGISTER_CARBRAND ="carBrand";
	//注册--车型
	public static final String REQ_REGISTER_CARMODEL ="carModel";
	//注册--车系列
	public static final String REQ_REGISTER_CARSERIES ="carSeries";
	//注册--生日
	public static final String REQ_REGISTER_BIRTHDAY ="birthday";
	//注册--购车日期
	public static final String REQ_REGISTER_BUYTIME ="buyTime";
	//注册--推荐码
	public static final String REQ_REGISTER_RECOMMENDCODE ="recommendCode";
	//注册--用户ID
	public static final String REQ_REGISTER_USERID ="userId";
	//获得主页app说信息模块
	public static final String REQ_CHANNEL_USER = "/channel-user";
	//获得主页app说信息模块 用户ID
	public static final String REQ_CHANNEL_USER_USERID = "userId";
	//验证码
	public static final String REQ_CODE = "/code";
	//验证码 手机号
	public static final String REQ_CODE_TEL = "tel";
	//验证码 类型
	public static final String REQ_CODE_CODETYPE = "codeType";
	//车信息
	public static final String REQ_CAR = "/car";
	//车信息 类型
	public static final String REQ_CAR_CARTYPE = "carType";
	//车信息 关联id
	public static final String REQ_CAR_REFID = "refId";
	//车信息 用于会话
	public static final String REQ_CAR_SESSIONID = "sessionId";
	//车信息 车id
	public static final String RES_CAR_CARID ="carId";
	//车信息 车名
	public static final String RES_CAR_CARNAME ="carName";
	//频道排序
	public static final String REQ_HANDLE_CHANNEL ="/handle-channel";
	//频道排序 用户ID
	public static final String REQ_HANDLE_CHANNEL_USERID ="userId";
	//频道排序 用于会话
	public static final String REQ_HANDLE_CHANNEL_SESSIONID ="sessionId";
	//频道排序 排序
	public static final String REQ_HANDLE_CHANNEL_CHANNELSORT ="channelSort";
	//发送短信
	public static final String REQ_SEND_SMS ="/send-sms";
	//发送短信 短信内容
	public static final String REQ_SEND_SMS_MSG ="msg";
	//发送短信 用于会话
	public static final String REQ_SEND_SMS_SESSIONID ="sessionId";
	//发送短信 手机号
	public static final String REQ_SEND_SMS_TEL ="tel";
	//发送短信 用户ID
	public static final String REQ_SEND_SMS_USERID ="userId";
	//忘记密码
	public static final String REQ_FORGET_PWD ="/forget-pwd";
	//忘记密码 手机号
	public static final String REQ_FORGET_PWD_TEL ="tel";
	//忘记密码 验证码
	public static final String REQ_FORGET_PWD_TELCODE ="telCode";
	//忘记密码 新密码
	public static final String REQ_FORGET_PWD_NEWPWD ="newPwd";
	//更改密码
	public static final String REQ_CHANGE_PWD ="/change-pwd";
	//更改密码 新密码
	public static final String REQ_CHANGE_PWD_NEWPWD ="newPwd";
	//更改密码 旧密码
	public static final String REQ_CHANGE_PWD_OLDPWD ="oldPwd";
	//更改密码 用户名
	public static final String REQ_CHANGE_PWD_LOGINNAME ="loginName";
	//课件列表
	public static final String REQ_AUTHORWARE = "/authorware";
	//课件标题
	public static final String REQ_AUTHORWARE_AUTHORWARETITLE = "authorwareTitle";
	//频道id
	public static final String REQ_AUTHORWARE_CHANNELID = "channelId";
	//起始位置
	public static final String REQ_AUTHORWARE_STARTINDEX = "startIndex";
	//分页数量
	public static final String REQ_AUTHORWARE_PAGESIZE = "pageSize";
	//用于会话
	public static final String REQ_AUTHORWARE_SESSIONID = "sessionId";

	/**
	 * RES_AUTHORWARE_ names keys for courseware list items. Eleven of these fourteen strings, all
	 * except purchase, companyId and size, also appear in the RES_COLLECT_ group below. Code that
	 * parses both lists can use the same keys for the shared fields.
	 */
	public static final String RES_AUTHORWARE_LISTEN = "listen";
	public static final String RES_AUTHORWARE_FILENAME = "fileName";
	public static final String RES_AUTHORWARE_CHANNELID = "channelId";
	/**
	 * purchase, favor and listen here are the same strings as PURCHASE, FAVOR and LISTEN near the
	 * top, so those shorter names read the same fields.
	 */
	public static final String RES_AUTHORWARE_PURCHASE = "purchase";
	public static final String RES_AUTHORWARE_FAVOR = "favor";
	public static final String RES_AUTHORWARE_CHANNELNAME = "channelName";
	public static final String RES_AUTHORWARE_IMGURL = "imgUrl";
	public static final String RES_AUTHORWARE_SEC = "sec";
	public static final String RES_AUTHORWARE_AUTHORWARETITLE = "authorwareTitle";
	public static final String RES_AUTHORWARE_AUTHORWAREID = "authorwareId";
	public static final String RES_AUTHORWARE_FAVORNUM = "favorNum";
	public static final String RES_AUTHORWARE_COMPANYID = "companyId";
	/**
	 * size and coin also exist as SIZE and RES_COIN. Courseware items and coin replies are read
	 * with identical keys.
	 */
	public static final String RES_AUTHORWARE_SIZE = "size";
	public static final String RES_AUTHORWARE_COIN = "coin";

	//课件 详情页
	public static final String REQ_AUTHORWARE_DETAIL = "/authorware-detail";
	//课件 详情页 课件的ID
	public static final String REQ_AUTHORWARE_DETAIL_AUTHORWAREID = "authorwareId";
	//课件 详情页 用户ID
	public static final String REQ_AUTHORWARE_DETAIL_USERID = "userId";
	//课件 详情页 用于会话
	public static final String REQ_AUTHORWARE_DETAIL_SESSIONID = "sessionId";
	/**
	 * The detail reply adds descriptionUrl; its collect, favor and favorNum keys repeat the list
	 * keys. The same key names appear in both the list reply and the detail reply.
	 */
	public static final String RES_AUTHORWARE_DETAIL_DESCRIPTIONURL = "descriptionUrl";
	public static final String RES_AUTHORWARE_DETAIL_COLLECT = "collect";
	public static final String RES_AUTHORWARE_DETAIL_FAVOR = "favor";
	public static final String RES_AUTHORWARE_DETAIL_FAVORNUM = "favorNum";
	/**
	 * RES_USERID is one more constant holding userId, alongside the request and reply versions
	 * named for particular endpoints.
	 */
	public static final String RES_USERID = "userId";

	/**
	 * These channel-user reply keys hold the same strings as FAVOR_USER, FAVOR_LOCK,
	 * FAVOR_COMPANYID, IMG_URL, CHANNEL_ID and CHANNEL_NAME above. Either set of names reads the
	 * same six fields.
	 */
	public static final String RES_CHANNEL_USER_USER = "user";
	public static final String RES_CHANNEL_USER_LOCK = "lock";
	public static final String RES_CHANNEL_USER_COMPANYID = "companyId";
	public static final String RES_CHANNEL_USER_IMGURL = "imgUrl";
	public static final String RES_CHANNEL_USER_CHANNELID = "channelId";
	public static final String RES_CHANNEL_USER_CHANNELNAME = "channelName";
	//金币
	public static final String REQ_COIN = "/coin";
	//金币 用户ID
	public static final String REQ_COIN_USERID = "userId";
	/**
	 * RES_COIN holds coin, the same string as RES_LOGIN_COIN, RES_AUTHORWARE_COIN,
	 * RES_COLLECT_COIN and RES_REWARD_COIN. One key name is read for each of these replies.
	 */
	public static final String RES_COIN = "coin";
	//我的收藏
	public static final String REQ_COLLECT_AUTHORWARE = "/collect-authorware";
	//我的收藏 用户ID
	public static final String REQ_COLLECT_USERID = "userId";
	//我的收藏 用于会话
	public static final String REQ_COLLECT_SESSIONID = "sessionId";
	//我的收藏字段
	public static final String RES_COLLECT_AUTHORWAREID = "authorwareId";
	/**
	 * The RES_COLLECT_ group continues with the collect-list item keys. Collect and listen here
	 * match COLLECT and LISTEN near the top.
	 */
	public static final String RES_COLLECT_AUTHORWARETITLE = "authorwareTitle";
	public static final String RES_COLLECT_CHANNELID = "channelId";
	public static final String RES_COLLECT_CHANNELNAME = "channelName";
	public static final String RES_COLLECT_COIN = "coin";
	public static final String RES_COLLECT_COLLECT = "collect";
	public static final String RES_COLLECT_FAVOR = "favor";
	public static final String RES_COLLECT_FAVORNUM = "favorNum";
	public static final String RES_COLLECT_FILENAME = "fileName";
	public static final String RES_COLLECT_IMGURL = "imgUrl";
	public static final String RES_COLLECT_LISTEN = "listen";
	public static final String RES_COLLECT_SEC = "sec";
	//综合搜索
	public static final String REQ_INTEGRATE = "/integrate";
	//综合搜索 查看内容的ID
	public static final String REQ_INTEGRATE_USERID = "userId";
	//综合搜索 用于会话
	public static final String REQ_INTEGRATE_SESSIONID = "sessionId";
	//综合搜索 起始位置
	public static final String REQ_INTEGRATE_STARTINDEX = "startIndex";
	//综合搜索 分页数量
	public static final String REQ_INTEGRATE_PAGESIZE = "pageSize";
	//会议
	public static final String REQ_MEETING = "/meeting";
	//会议 会议所属公司id
	public static final String REQ_MEETING_COMPANYID = "companyId";
	//会议 频道id
	public static final String REQ_MEETING_CHANNELID = "channelId";
	//会议 查看内容的ID
	public static final String REQ_MEETING_USERID = "userId";
	//会议 用于会话
	public static final String REQ_MEETING_SESSIONID = "sessionId";
	//会议 起始位置
	public static final String REQ_MEETING_STARTINDEX = "startIndex";
	//会议 分页数量
	public static final String REQ_MEETING_PAGESIZE = "pageSize";
	//会议详情页
	public static final String REQ_MEETING_DETAIL = "/meeting-detail";
	//会议详情页 会议的ID
	public static final String REQ_MEETING_DETAIL_MEETINGID = "meetingId";
	//会议详情页 查看内容的ID
	public static final String REQ_MEETING_DETAIL_USERID = "userId";
	//会议列表字段
	public static final String RES_MEETING_IMGURL = "imgUrl";
	/**
	 * Meeting list keys. city and title also appear in the meeting detail group below, and imgUrl
	 * is shared with the channel, courseware and press-book keys.
	 */
	public static final String RES_MEETING_CITY = "city";
	public static final String RES_MEETING_TITLE = "title";
	public static final String RES_MEETING_MEETINGID = "meetingId";
	public static final String RES_MEETING_STARTTIME = "startTime";
	public static final String RES_MEETING_FRAMEWORKNAME = "frameworkName";
	//会议详情列表字段
	public static final String RES_MEETING_DETAIIL_TITLE = "title";
	/**
	 * The detail group adds address, endTime, coinNeed, preNum and maxNum to the list keys; title,
	 * city and startTime are the same strings as in the list group. DETAIIL is spelled as it
	 * stands in every name here, so searches must use that spelling.
	 */
	public static final String RES_MEETING_DETAIIL_CITY = "city";
	public static final String RES_MEETING_DETAIIL_ADDRESS = "address";
	public static final String RES_MEETING_DETAIIL_STARTTIME = "startTime";
	public static final String RES_MEETING_DETAIIL_ENDTIME = "endTime";
	public static final String RES_MEETING_DETAIIL_COINNEED = "coinNeed";
	public static final String RES_MEETING_DETAIIL_PRENUM = "preNum";
	public static final String RES_MEETING_DETAIIL_MAXNUM = "maxNum";
	//宣传册
	public static final String REQ_PRESS_BOOK = "/press-book";
	//宣传册 所属公司id
	public static final String REQ_PRESS_BOOK_COMPANYID = "companyId";
	//宣传册 频道id
	public static final String REQ_PRESS_BOOK_CHANNELID = "channelId";
	//宣传册 查看内容的ID
	public static final String REQ_PRESS_BOOK_USERID = "userId";
	//宣传册 用于会话
	public static final String REQ_PRESS_BOOK_SESSIONID = "sessionId";
	//宣传册 起始位置
	public static final String REQ_PRESS_BOOK_STARTINDEX = "startIndex";
	//宣传册 分页数量
	public static final String REQ_PRESS_BOOK_PAGESIZE = "pageSize";
	//宣传册列表字段
	public static final String RES_PRESS_BOOK_TITLE = "title";
	/**
	 * Press-book list keys. pressBookId is the only string unique to this group; title, imgUrl and
	 * createTime are plain keys with no link to an endpoint in this class.
	 */
	public static final String RES_PRESS_BOOK_IMGURL = "imgUrl";
	public static final String RES_PRESS_BOOK_PRESSBOOKID = "pressBookId";
	public static final String RES_PRESS_BOOK_CREATETIME = "createTime";
	//奖励金
	public static final String REQ_REWARD = "/reward";
	//奖励金 查看内容的ID
	public static final String REQ_REWARD_USERID = "userId";
	//奖励金 用于会话
	public static final String REQ_REWARD_SESSIONID = "sessionId";
	//奖励金字段
	public static final String RES_REWARD_TIME = "time";
	/**
	 * Reward keys. name and coin here, together with time above, are generic strings also used by
	 * other groups: time matches RES_USER_ACCOUNT_TIME and coin matches RES_COIN.
	 */
	public static final String RES_REWARD_NAME = "name";
	public static final String RES_REWARD_COIN = "coin";
	//收藏接口
	public static final String REQ_ANTHORWARE_COLLECT = "/anthorware-collect";
	//收藏接口 课件的ID
	public static final String REQ_ANTHORWARE_COLLECT_ARTHORWAREID = "arthorwareId";
	//收藏接口 用户ID
	public static final String REQ_ANTHORWARE_COLLECT_USERID = "userId";
	//收藏接口 用于会话
	public static final String REQ_ANTHORWARE_COLLECT_SESSIONID = "sessionId";
	//取消收藏接口
	public static final String REQ_CANCEL_COLLECT = "/cancel-collect";
	//取消收藏接口 演示作品的ID
	public static final String REQ_CANCEL_COLLECT_AUTHORWAREID = "authorwareId";
	//取消收藏接口 查看内容的ID
	public static final String REQ_CANCEL_COLLECT_USERID = "userId";
	//点赞接口
	public static final String REQ_ARTHORWARE_FAVOR = "/authorware-favor";
	//点赞接口 课件的ID
	public static final String REQ_ARTHORWARE_FAVOR_ARTHORWAREID = "authorwareId";
	//点赞接口 用户ID
	public static final String REQ_ARTHORWARE_FAVOR_USERID = "userId";
	//点赞接口 用于会话
	public static final String REQ_ARTHORWARE_FAVOR_SESSIONID = "sessionId";

	//删除接口
	public static final String REQ_AUTHORWARE_DELETE = "/authorware-delete";
	//删除接口 课件的ID
	public static final String REQ_AUTHORWARE_DELETE_ARTHORWAREID = "arthorwareId";
	//删除接口 用户ID
	public static final String REQ_AUTHORWARE_DELETE_USERID = "userId";
	//删除接口 用于会话
	public static final String REQ_AUTHORWARE_DELETE_SESSIONID = "sessionId";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN = "/authorware-listen";
	//开始监听接口 演示作品的ID
	public static final String REQ_AUTHORWARE_LISTEN_AUTHORWAREID = "authorwareId";
	//开始监听接口 监听过的时长
	public static final String REQ_AUTHORWARE_LISTEN_LISTENTIME = "listenTime";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_LAT1 = "lat1";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_LAT2 = "lat2";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_LNG1 = "lng1";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_LNG2 = "lng2";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_USERID = "userId";
	//开始监听接口
	public static final String REQ_AUTHORWARE_LISTEN_SESSIONID = "sessionId";
	//webview 课件详情页
	public static final String REQ_WEBVIEW_AUTHORWARE_DETAIL = "/authorware-detail";
	//webview 课件详情页
	public static final String REQ_WEBVIEW_AUTHORWARE_DETAIL_1 = "/webview/authorware-detail";
	//webview 课件详情页 课件Id
	public static final String REQ_WEBVIEW_AUTHORWARE_DETAIL_ID = "id";
	//webview 会议详情页
	public static final String REQ_WEBVIEW_MEETING_DETAIL = "/meeting-detail";
	//webview 会议详情页 会议Id
	public static final String REQ_WEBVIEW_MEETING_DETAIL_ID = "id";
	//webview 会议详情页
	public static final String REQ_WEBVIEWMEETING_DETAIL = "/webview/meeting-detail";
	//webview 会议详情页 会议Id
	public static final String REQ_WEBVIEWMEETING_DETAIL_ID = "id";
	//webview 公司详情页
	public static final String REQ_WEBVIEW_COMPANY_DETAIL = "/webview/company-detail";
	//webview 公司详情页 公司Id
	public static final String REQ_WEBVIEW_COMPANY_DETAIL_ID = "id";
	//webview 宣传册详情页
	public static final String REQ_WEBVIEW_PRESS_BOOK_DETAIL = "/webview/press-book-detail";
	//webview 宣传册详情页 宣传册Id
	public static final String REQ_WEBVIEW_PRESS_BOOK_DETAIL_ID = "id";
	//webview 作品详情页
	public static final String REQ_WEBVIEW_VIDEO_DETAIL = "/video-detail";
	// 获得充值记录
	public static final String REQ_USER_ACCOUNT = "/user-account";
	//我的账户 查看内容的ID
	public static final String REQ_USER_ACCOUNT_USERID = "userId";
	//我的账户 起始位置
	public static final String REQ_USER_ACCOUNT_STARTINDEX = "startIndex";
	//我的账户 分页数量
	public static final String REQ_USER_ACCOUNT_PAGESIZE = "pageSize";
	//我的账户字段
	public static final String RES_USER_ACCOUNT_TIME = "time";
	/**
	 * Account record keys: time, description, flow and cost. cost is the same string as
	 * RES_PAY_COST, so the account list and the pay reply share that key.
	 */
	public static final String RES_USER_ACCOUNT_DESCRIPTION = "description";
	public static final String RES_USER_ACCOUNT_FLOW = "flow";
	public static final String RES_USER_ACCOUNT_COST = "cost";
	// 获得二维码
	public static final String REQ_QR_CODE = "/qr-code";
	//获得二维码 查看内容的ID
	public static final String REQ_QR_CODE_USERID = "userId";
	//获得二维码 用于会话
	public static final String REQ_QR_CODE_SESSIONID = "sessionId";
	//获得二维码 二维码
	public static final String REQ_QR_CODE_QRCODE = "qrCode";
	// 推荐码
	public static final String REQ_RECOMMEND_CODE = "/recommend-code";
	//推荐码 查看内容的ID
	public static final String REQ_RECOMMEND_CODE_USERID = "userId";
	//推荐码 推荐码
	public static final String REQ_RECOMMEND_CODE_RECOMMENDCODE = "recommendCode";
	/**
	 * recommendPeople is the same string as RES_LOGIN_RECOMMENDPEOPLE, so the login reply and the
	 * recommend-code reply are read with one key.
	 */
	public static final String RES_RECOMMEND_CODE_RECOMMENDPEOPLE = "recommendPeople";
	//创建订单
	public static final String REQ_PAY = "/pay";
	//创建订单 查看内容的ID
	public static final String REQ_PAY_USERID = "userId";
	//创建订单 手机号
	public static final String REQ_PAY_TEL = "tel";
	//创建订单 类型
	public static final String REQ_PAY_TYPE = "type";
	//创建订单 支付平台
	public static final String REQ_PAY_PLATFORM = "platform";
	//创建订单 用于会话
	public static final String REQ_PAY_SESSION = "sessionId";
	//创建订单 数量
	public static final String REQ_PAY_NUM = "num";
	//创建订单 礼品数量
	public static final String REQ_PAY_GIFTNUM = "giftNum";
	//创建订单 订单Id
	public static final String RES_PAY_TRADENO = "tradeNo";
	//创建订单 余额
	public static final String RES_PAY_RESTCOIN = "restCoin";
	//创建订单 返回的用户ID
	public static final String RES_PAY_USERID = "userId";
	//创建订单 通知URl
	public static final String RES_PAY_NOTIFYCATIONURL = "notifycationUrl";
	//创建订单 返回的cost
	public static final String RES_PAY_COST = "cost";
	//创建订单 返回的淘宝账号
	public static final String RES_PAY_TAOTAOACCOUNT = "taobaoAccount";
	//创建订单 返回的微信数据
	public static final String RES_PAY_PAYDATA = "payData";
	//查询订单
	public static final String REQ_QUERY_PAY = "/query-pay";
	//查询订单 tradeNo
	public static final String REQ_QUERY_PAY_TRADENO = "tradeNo";
	//查询订单 用户ID
	public static final String REQ_QUERY_PAY_USERID = "userId";
	//查询订单 状态
	public static final String RES_QUERY_PAY_PAYSTATE = "payState";
	//查询订单 余额
	public static final String RES_QUERY_PAY_REST = "rest";
	//上传头像
	public static final String REQ_RESOURCE_UPLOAD = "/resource-upload";
	//上传头像 user
	public static final String REQ_RESOURCE_UPLOAD_USERID = "userId";
	//上传头像 sessionid
	public static final String REQ_RESOURCE_UPLOAD_SESSIONID = "sessionId";
	//上传头像 file
	public static final String REQ_RESOURCE_UPLOAD_FILEUPLOADVOUPLOAD = "fileUploadVo.upload";
	//上传头像 上传的类型
	public static final String REQ_RESOURCE_UPLOAD_RESOURCETYPE = "resourceType";
	//头像 返回的数据
	public static final String RES_RESOURCE_UPLOAD_RESOURCEURL = "resourceUrl";
	//礼品列表
	public static final String REQ_GIFT = "/gift";
	//礼品列表 用户ID
	public static final String REQ_GIFT_USERID = "userId";
	//礼品列表 起始位置
	public static final String REQ_GIFT_STARTINDEX = "startIndex";
	//礼品列表 类型
	public static final String REQ_GIFT_TYPE = "type";
	//礼品列表 分页数量
	public static final String REQ_GIFT_PAGESIZE = "pageSize";
	//礼品列表 用于会话
	public static final String REQ_GIFT_SESSIONID = "sessionId";
	//礼品列表字段
	public static final String RES_GIFT_CATEGORYNAME = "categoryName";
	/**
	 * Gift item keys, in pairs: giver with giverId, receiver with receiverId, and state with
	 * stateName. RES_GIFT_RECERVER holds receiver as written. num, tel and title are the same
	 * strings as REQ_PAY_NUM, RES_GIFT_TEL's login counterpart and TITLE.
	 */
	public static final String RES_GIFT_GIFTCATEGORY = "giftCategory";
	public static final String RES_GIFT_GIVER = "giver";
	public static final String RES_GIFT_GIVERID = "giverId";
	public static final String RES_GIFT_GIVETIME = "giveTime";
	public static final String RES_GIFT_ID = "id";
	public static final String RES_GIFT_NUM = "num";
	/**
	 * purchaseTime, giveTime and usedTime are three separate time keys on one gift item. Reading
	 * one does not give the others.
	 */
	public static final String RES_GIFT_PURCHASETIME = "purchaseTime";
	public static final String RES_GIFT_RECEIVERID = "receiverId";
	public static final String RES_GIFT_RECERVER = "receiver";
	public static final String RES_GIFT_REFID = "refId";
	public static final String RES_GIFT_STATE = "state";
	public static final String RES_GIFT_STATENAME = "stateName";
	public static final String RES_GIFT_TEL = "tel";
	/**
	 * title and tel on gift items are the same strings as TITLE and RES_LOGIN_TEL, so generic
	 * readers of those names also match gift fields.
	 */
	public static final String RES_GIFT_TITLE = "title";
	public static final String RES_GIFT_USEDTIME = "usedTime";
	//头像地址
	public static final String REQ_FACE_URL = "/face-url";
	//头像地址 用户ID
	public static final String REQ_FACE_URL_USERID = "userId";
//头像地址
	public static final String REQ_FACE_URL_FACEURL = "faceUrl";
//用户信息
	public static final String REQ_USER_INFO = "/user-info";
//用户信息 用户ID
	public static final String REQ_USER_INFO_USEID = "userId";
//用于会话
	public static final String REQ_USER_INFO_SESSION = "sessionId";
//用户名
	public static final String RES_USER_INFO_USERNAME = "userName";
//车系列名
	public static final String RES_USER_INFO_CARSERIESNAME = "carSeriesName";
//车型号名
	public static final String RES_USER_INFO_CARMODELNAME = "carModelName";
//车品牌名
	public static final String RES_USER_INFO_CARBRANDNAME = "carBrandName";
//车系列id
	public static final String RES_USER_INFO_CARSERIESID = "carSeriesId";
//车型号id
	public static final String RES_USER_INFO_CARMODELID = "carModelId";
//车品牌id
	public static final String RES_USER_INFO_CARBRANDID = "carBrandId";
//生日
	public static final String RES_USER_INFO_BIRTHDAY = "birthday";
//电话
	public static final String RES_USER_INFO_TEL = "tel";
//登录名
	public static final String RES_USER_INFO_LOGINNAME = "loginName";
//性别
	public static final String RES_USER_INFO_SEX = "sex";
//购车日期
	public static final String RES_USER_INFO_CARPURCHASETIME = "carPurchaseTime";
//收听时长
	public static final String RES_USER_INFO_LISTENTIME = "listenTime";
	// 用户设置
	public static final String REQ_USER_SETTING = "/user-setting";
//用户设置 用户ID
	public static final String REQ_USER_SETTING_USERID = "userId";
//用户设置 保留天数
	public static final String REQ_USER_SETTING_STAYDAYS = "stayDays";
//用户设置 自动下载天数
	public static final String REQ_USER_SETTING_AUTODOWNLOADDAYS = "autoDownloadDays";
	//屏蔽过分新闻
	public static final String REQ_USER_SETTING_NEWS = "news";
	//返回留言的信息
	public static final String RES_FEEDBACK_HISTORY_MESSAGETYPE = "messageType";
	//返回留言的留言内容
	public static final String RES_FEEDBACK_HISTORY_MESSAGECONTENT = "messageContent";
	//返回留言的留言ID
	public static final String RES_FEEDBACK_HISTORY_MESSAGEID = "messageId";
	//返回留言的时间
	public static final String RES_FEEDBACK_HISTORY_TRACKTIME = "trackTime";
	//返回留言是提问还是回复
	public static final String RES_FEEDBACK_HISTORY_MESSAGEASKORREPLY = "messageAskOrReply";
	//返回留言的留言的时间
	public static final String RES_FEEDBACK_HISTORY_MESSAGETIME = "messageTime";
	// 注册
	public static final String REQ_REGISTER = "/register";

}
