/*
 * Server base URLs, endpoint paths, request parameter names and response JSON keys shared by the
 * HTTP code. URL, MURL and M_NET_DIALOG_SHOW are mutable statics, so any code can change them at
 * runtime.
 */
package com.auto.learning.net;

public class HttpCommonInfo {
	public static boolean M_NET_DIALOG_SHOW = false;
	public static String URL = "http://api.reader-app.example/v3";
    public static String MURL = "http://m.reader-app.example/";

	//检测更新
	public static final String check_update = "/check-update";

	//获取个人信息
	public static final String GET_USER_ID = "/user-id";
	public static final String REQ_FACE_URL = "/face-url";
	public static final String REQ_RESOURCE_UPLOAD = "/resource-upload";

	//请求参数
	public static final String REQ_CODE_CODETYPE = "codeType";
	public static final String REQ_CODE_TEL = "tel";


	//上传头像请求参数
	public static final String REQ_FACE_URL_FACEURL = "faceUrl";
	//资源上传请求参数
	public static final String REQ_RESOURCE_UPLOAD_RESOURCETYPE = "resourceType";
	public static final String REQ_RESOURCE_UPLOAD_USERID = "userId";
	/**
	 * The dot is part of the parameter name sent in the request.
	 */
	public static final String REQ_RESOURCE_UPLOAD_FILEUPLOADVOUPLOAD = "fileUploadVo.upload";

	//返回参数
	public static final String RESULT = "result";
	public static final String RESULT_CODE = "code";
	public static final String RESULT_MSG = "msg";
	public static final String DATA = "data";

	//资源上传返回参数
	public final static String RES_RESOURCE_UPLOAD_RESOURCEURL = "resourceUrl";

	public final static String USER_ID = "userId";
}
