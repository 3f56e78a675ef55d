/*
 * Sends GET and POST requests through Apache HttpClient and turns replies into text. Each request
 * method gets a fresh client from initHttpClient, builds its request (the GET query via
 * makeGetURL, the POST form body inline), adds headers and hands it to returnHttpBackInfo, which
 * yields the entity only for status 200 or 206. Parameter values go through AES.encrypt before
 * sending, and entity2String runs the whole body through AES.decrypt, so callers pair a request
 * method with entity2String.
 */
package com.peltevia.xproject.net;

import android.content.Context;
import android.os.Build;

import com.auto.learning.utils.AES;
import com.peltevia.xproject.common.CommonMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;

public class HttpHelper {

	private static HttpClient mHttpClient;

	/**
	 * A new client is built on every call, so no connections or cookies carry over between
	 * requests.
	 */
	public static HttpClient initHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		// 建立连接的超时时间(单位为毫秒)
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		// 读取数据的超时时间(单位为毫秒),是读取包与包之间的时间间隔(不是每次读取过来的流一起的最大值)
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		// 设置连接超时和 Socket 超时
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		return httpClient;
	}
	
	/**
	 * 
	 * @param url
	 *            地址字符串
	 * @param params
	 *            get方式传递的参数,没有参数值为空
	 * @param context 上下文变量
	 */
	public static HttpEntity getInfoByGet(String url,
			Map<String, Object> params, Context context)
			throws ClientProtocolException, IOException {

		android.util.Log.d("url", url);
		HttpClient client = initHttpClient();

		// The url is used as given here; only the POST method prepends HttpCommonInfo.URL.
		String comUrl = "";
		if (params == null) {
			comUrl = url;

		} else {
			// 拼接Get字符串
			comUrl = makeGetURL(url, params);

		}
		// 访问方式，get，开始
		HttpGet hg = new HttpGet(comUrl);
		// 添加请求头信息
		hg.addHeader("version", "20150331");
		// If the version lookup throws, the client header is left off and the request is still
		// sent.
		try {
			hg.addHeader("client", "Android " + Build.VERSION.SDK_INT+" AppVersion:"+ CommonMethod.getVersionName(context));
		} catch (Exception e) {
		}
		
		// 开始访问
		return returnHttpBackInfo(hg, client);
	}
	
	public static HttpEntity getInfoByGetByHeader(String url,
			Map<String, Object> params, Context context, long startPos)
			throws ClientProtocolException, IOException {

		android.util.Log.d("url", url);
		HttpClient client = initHttpClient();

		String comUrl = "";
		if (params == null) {
			comUrl = url;

		} else {
			// 拼接Get字符串
			comUrl = makeGetURL(url, params);

		}
		// 访问方式，get，开始
		HttpGet hg = new HttpGet(comUrl);
		// 添加请求头信息
		
		hg.addHeader("RANGE", "bytes=" + startPos + "-");
		// 开始访问
		return returnHttpBackInfo(hg, client);
	}

	public static HttpEntity getInfoByPost(String url,
			List<NameValuePair> params, Context context)
			throws ClientProtocolException, IOException, JSONException {

		android.util.Log.d("url", HttpCommonInfo.URL+url);
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				android.util.Log.d("param", params.get(i).getName());
			}
		}
		HttpClient client = initHttpClient();
		HttpPost p = new HttpPost(HttpCommonInfo.URL+url);
		
		// A null or empty list sends the POST with no body.
		if (params != null && params.size() > 0) {

			for (int i = 0; i < params.size(); i++) {
				String key = params.get(i).getName();
				String value = params.get(i).getValue();
				value = AES.encrypt(value);
				BasicNameValuePair nameVal = new BasicNameValuePair(key, value);
				// Removing and re-adding at the same index keeps order and size, but it rewrites
				// the caller's list, so passing the same list again would encrypt the already
				// encrypted values.
				params.remove(i);
				params.add(i, nameVal);
			}
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			p.setEntity(entity);
		}

		// 添加请求头信息
		p.addHeader("version", "20150331");
		try {
			p.addHeader("client", "Android " + Build.VERSION.SDK_INT+" AppVersion:"+ CommonMethod.getVersionName(context));
		} catch (Exception e) {
		}
		// 开始访问
		return returnHttpBackInfo(p, client);
	}

	/**
	 * 返回服务器回复的信息
	 * 
	 * @param httpReq
	 *            请求
	 * @param httpClient
	 *            客户端
	 */
	public static HttpEntity returnHttpBackInfo(HttpRequestBase httpReq,
			HttpClient httpClient) throws ClientProtocolException, IOException {
		HttpResponse httpResp = httpClient.execute(httpReq);
		HttpEntity entity = null;
		// For any other status the method returns null, so callers must check for null before
		// reading the entity.
		if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK || 
				httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
			entity = httpResp.getEntity();
		}
		return entity;
	}

	/**
	 * 解析entity
	 */
	public static String entity2String(HttpEntity entity)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException {
		// A null entity from returnHttpBackInfo fails here on getContent.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				entity.getContent(), "UTF-8"));

		String str = "";

		StringBuffer buff = new StringBuffer();
		// readLine strips line breaks, so the decrypted text is the body's lines joined with no
		// separators.
		while ((str = reader.readLine()) != null) {
			buff.append(str);
		}
		String result = AES.decrypt(buff.toString());
		android.util.Log.d("result",result);
		return result;
	}

	/**
	 * 拼接get字符串
	 */
	private static String makeGetURL(String p_url, Map<String, Object> params) {
		StringBuilder url = new StringBuilder(p_url);
		if (url.indexOf("?") < 0)
			url.append('?');

		for (String name : params.keySet()) {
			url.append('&');
			url.append(name);
			url.append('=');
			String value = String.valueOf(params.get(name));
			url.append(AES.encrypt(value));
		}

		String urlStr = url.toString();
		return urlStr.replace("?&", "?");
	}
}
