/*
 * Sends form POSTs through one shared OkHttpClient, encrypting every form value with AES.encrypt
 * and prefixing relative paths with HttpCommonInfo.URL. post is the core asynchronous path: it
 * enqueues the call, lets a Callback parse the body on OkHttp's thread, then posts the outcome to
 * the main thread. commonHttpRequest and commonHttpRequestForResponseResult wrap post with a
 * JsonCallBack and turn the outcome into Messages for a caller's Handler. postAsync and
 * postAsyncForResponseResult do the same work blocking on the calling thread. initClient replaces
 * the shared instance outright, so callers holding an earlier one keep its client.
 */
package com.auto.learning.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.auto.learning.R;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.okhttp.callback.Callback;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.utils.AES;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to HttpCommonInfo.URL + path, each value AES-encoded, and answers through a
 * Callback or a Handler (success: the data, fail: the message).
 */
public class OkHttpUtils {
    /**
     * Shared instance, created lazily by getInstance with a default client or replaced by
     * initClient.
     */
    private static OkHttpUtils instance;
    private OkHttpClient client;
    /**
     * Bound to the main looper, so every Callback result reaches the UI thread no matter which
     * thread called post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        // A null client falls back to a default OkHttpClient.
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(null);
        }
        return instance;
    }

    /**
     * Each value is encrypted and a null value is sent as the encryption of an empty string. A
     * null map gives an empty form; keys are sent unchanged.
     */
    private Request buildPost(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), AES.encrypt(e.getValue() == null ? "" : e.getValue()));
            }
        }
        // Absolute urls pass through; anything else is a path appended to the base, e.g.
        // "user/info" becomes HttpCommonInfo.URL + "user/info".
        String full = url.startsWith("http") ? url : HttpCommonInfo.URL + url;
        return new Request.Builder().url(full).post(body.build()).build();
    }

    public <T> void post(Context context, String url, Map<String, String> params, final Callback<T> callback) {
        client.newCall(buildPost(url, params)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status becomes an exception so it reaches onError rather than the
                    // parser, e.g. a 500 gives "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs here, off the main thread, and must finish reading the body
                    // before the finally block closes the response.
                    final T t = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(t, 0);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Sends at once on the calling thread; null when the request fails. */
    public Response postAsync(Context context, String url, Map<String, String> params) {
        // Blocks until the server answers; the caller owns the returned Response and must close
        // it.
        try {
            return client.newCall(buildPost(url, params)).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /** success gets the data text of a code-0 answer, fail the message. */
    public void commonHttpRequest(final Context context, String url, Map<String, String> params, final Handler handler,
                                  final int success, final int fail) {
        // Any transport error, non-2xx status or parse failure reaches fail as the same localized
        // connect_err_io text.
        post(context, url, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(fail, context.getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                // A missing result block counts as failure with an empty message. A non-zero code
                // sends the server's msg, which may itself be null.
                if (response.getResult() != null && response.getResult().getCode() == 0) {
                    handler.obtainMessage(success, response.getData()).sendToTarget();
                } else {
                    handler.obtainMessage(fail, response.getResult() == null ? ""
                            : response.getResult().getMsg()).sendToTarget();
                }
            }
        });
    }

    /** success gets a ResponeResult of a code-0 answer, fail the message. */
    public void commonHttpRequestForResponseResult(final Context context, String url, Map<String, String> params,
                                                   final Handler handler, final int success, final int fail) {
        post(context, url, params, new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.obtainMessage(fail, context.getString(R.string.connect_err_io)).sendToTarget();
            }

            @Override
            public void onResponse(OkHttpResponeResult response, int id) {
                deliver(response, handler, success, fail);
            }
        });
    }

    /** As commonHttpRequestForResponseResult, on the calling thread. */
    public void postAsyncForResponseResult(Context context, String url, Map<String, String> params,
                                           Handler handler, int success, int fail) {
        // postAsync blocks on the network, so this must not be called on the main thread.
        Response response = postAsync(context, url, params);
        try {
            // A null Response from an I/O error and a non-2xx status both end as the
            // connect_err_io message.
            if (response == null || !response.isSuccessful()) {
                handler.obtainMessage(fail, context.getString(R.string.connect_err_io)).sendToTarget();
                return;
            }
            // The anonymous JsonCallBack is used only for its parseNetworkResponse; its onError
            // and onResponse are never called here.
            deliver(new JsonCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(OkHttpResponeResult r, int id) {
                }
            }.parseNetworkResponse(response, 0), handler, success, fail);
        } catch (Exception e) {
            // A parse error ends in the same generic failure message.
            handler.obtainMessage(fail, context.getString(R.string.connect_err_io)).sendToTarget();
        } finally {
            // Runs in every case, including after the early return above.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Copies code, msg and the raw data text into a ResponeResult, and only code 0 sends it whole
     * to success. Otherwise fail gets just the message text, where the + "" turns a null msg into
     * the string "null".
     */
    private void deliver(OkHttpResponeResult response, Handler handler, int success, int fail) {
        ResponeResult result = new ResponeResult();
        if (response.getResult() != null) {
            result.setCode(response.getResult().getCode());
            result.setMsg(response.getResult().getMsg());
        }
        result.setData(response.getData());
        if (response.getResult() != null && response.getResult().getCode() == 0) {
            handler.obtainMessage(success, result).sendToTarget();
        } else {
            handler.obtainMessage(fail, result.getMsg() + "").sendToTarget();
        }
    }

    /** The body of a GET to url, read on the calling thread. */
    public InputStream getFileInputStream(Context context, String url) throws IOException {
        // Runs synchronously on the calling thread. An error status closes the response before
        // throwing, e.g. a 404 throws "HTTP 404".
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // The caller owns the returned stream and must close it to release the connection.
        return response.body().byteStream();
    }
}
