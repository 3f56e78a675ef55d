/*
 * Decrypts each response body with AES.decrypt and hands the caller a new body with the plaintext
 * and the original content type. The whole body is treated as one ciphertext string, whatever the
 * status code.
 */
package com.auto.learning.net.retrofit;

import com.auto.learning.utils.AES;
import com.auto.learning.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 拦截返回的响应并解密,具体实现类似于 RequestInterceptor
 */

public class ResponseInterceptor implements Interceptor {
    public final String TAG = "ResponseInterceptor";


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        MediaType mediaType = response.body().contentType();
        // string() reads the whole body and closes it, so it can be read only once. That is why
        // the response is rebuilt below with a fresh body; without it, later readers would find
        // the stream consumed.
        String body = response.body().string();
        // The body is decrypted twice, once for this log line and once for the new body.
        LogUtil.i(TAG, "Response body:" + AES.decrypt(body));
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, AES.decrypt(body)))
                .build();
    }

}
