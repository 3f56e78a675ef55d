/*
 * Adds a fixed set of AES-encrypted device and session fields to outgoing GET and POST requests
 * before OkHttp sends them. intercept picks the path by HTTP method. GET requests get the fields
 * appended as query parameters. POST requests get them in a rebuilt form body. Every other method
 * passes through untouched. The field values are read from OSUtils, UserInfoManager and
 * DensityUtil each time a request is intercepted, so a login or language change shows up on the
 * next request.
 */
package com.auto.learning.net.retrofit;

import com.auto.learning.utils.AES;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.LogUtil;
import com.auto.learning.utils.OSUtils;
import com.auto.learning.utils.UserInfoManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截发出的请求,添加公共参数等
 */

public class RequestInterceptor implements Interceptor {
    public final String TAG = "RequestInterceptor";


    private static final String REQUEST_METHOD_GET = "GET";
    private static final String REQUEST_METHOD_POST = "POST";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Logged before any parameters are added, so the log shows the caller's URL without the
        // encrypted fields.
        LogUtil.i(TAG, "request url:" + request.url());

        // The comparison is exact and case-sensitive. PUT, DELETE, HEAD and any other method skip
        // both branches and proceed unchanged.
        if (REQUEST_METHOD_GET.equals(request.method())) {
            request = addGetBaseParams(request);
        } else if (REQUEST_METHOD_POST.equals(request.method())) {
            request = addPostBaseParams(request);
        }
        return chain.proceed(request);
    }

    /**
     * HttpUrl.Builder.addQueryParameter appends rather than replaces. A URL that already carries,
     * say, a userId parameter is sent with both copies.
     */
    private Request addGetBaseParams(Request request) {

        //重新创建HttpUrl 添加基础参数
        HttpUrl httpUrl = request.url();
        HttpUrl newHttpUrl = httpUrl.newBuilder()
                .addQueryParameter("phoneType", AES.encrypt("1"))
                .addQueryParameter("phoneModel", AES.encrypt(OSUtils.getSystemModel()))
                .addQueryParameter("osVer", AES.encrypt(OSUtils.getSystemVersion()))
                .addQueryParameter("language", AES.encrypt(UserInfoManager.getInstance().getLanguage()))
                .addQueryParameter("appVer", AES.encrypt("4.2.2"))
                .addQueryParameter("userId", AES.encrypt(String.valueOf(UserInfoManager.getInstance().getUserId())))
                .addQueryParameter("sessionId", AES.encrypt(UserInfoManager.getInstance().getSessionId()))
                .addQueryParameter("appname", AES.encrypt("com.auto.learning-normal"))
                .addQueryParameter("screenWidth", AES.encrypt("" + DensityUtil.screenWith))
                .addQueryParameter("screenHeight", AES.encrypt("" + DensityUtil.screenHeight))
                .build();

        // Only the URL is swapped; the method, headers and tags of the original request are kept
        // by newBuilder.
        request = request.newBuilder().url(newHttpUrl).build();

        return request;
    }

    /**
     * Three cases. A multipart body is returned as is. A form body is rebuilt with each original
     * value encrypted, followed by the base fields. Any other body, or no body at all, is replaced
     * by a form body that holds only the base fields, so its original content is not sent.
     */
    private Request addPostBaseParams(Request request) {

        if (request.body() instanceof MultipartBody) {

            //Post 多图片上传,不添加参数
            new MultipartBody.Builder();

            return request;

        } else {

            FormBody.Builder builder = new FormBody.Builder();

            //原有参数
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("RequestParams:{");
                // Names stay in plaintext and only values are encrypted. The original fields keep
                // their order and come before the base fields.
                for (int i = 0; i < body.size(); i++) {

                    // A null value is left out of the log line but still sent, as the empty string
                    // that encryptParams returns for null.
                    if (body.value(i) != null) {
                        stringBuilder.append(body.name(i) + "=" + body.value(i) + ",");
                    }

                    builder.add(body.name(i), encryptParams(body.value(i)));
                }
                // Drops the trailing comma: fields a=1 and b=2 build "RequestParams:{a=1,b=2,}",
                // which becomes "RequestParams:{a=1,b=2}". With zero fields it removes the opening
                // brace instead, logging "RequestParams:}".
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                stringBuilder.append("}");
                // The logged values are the plaintext ones, taken before encryption.
                LogUtil.i(TAG, stringBuilder.toString());
            }
            //添加基础参数
            builder.add("phoneType", AES.encrypt("1"))
                    .add("phoneModel", AES.encrypt(OSUtils.getSystemModel()))
                    .add("osVer", AES.encrypt(OSUtils.getSystemVersion()))
                    .add("deviceModel", AES.encrypt(OSUtils.getSystemModel()))
                    .add("language", AES.encrypt(UserInfoManager.getInstance().getLanguage()))
                    .add("appVer", AES.encrypt("4.2.2"))
                    .add("userId", AES.encrypt(String.valueOf(UserInfoManager.getInstance().getUserId())))
                    .add("sessionId", AES.encrypt(UserInfoManager.getInstance().getSessionId()))
                    .add("appname", AES.encrypt("com.auto.learning-normal"))
                    .add("screenWidth", AES.encrypt("" + DensityUtil.screenWith))
                    .add("screenHeight", AES.encrypt("" + DensityUtil.screenHeight));

            android.util.Log.d("devtester", "id:  "+AES.encrypt(String.valueOf(UserInfoManager.getInstance().getUserId())));

            // Keeps the URL and headers and replaces only the body. FormBody sets its own
            // form-urlencoded content type.
            request = request.newBuilder().post(builder.build()).build();
        }
        return request;
    }

    /**
     * Null input returns an empty string without calling AES.encrypt; any other string, including
     * an empty one, is encrypted.
     */
    public String encryptParams(String paramsStr) {
        String value = "";
        if (paramsStr != null) {
            value = AES.encrypt(paramsStr);
        }
        return value;
    }
}
