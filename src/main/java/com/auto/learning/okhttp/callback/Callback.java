/*
 * Contract for one request's outcome: parseNetworkResponse turns the Response into T and may
 * throw, then onError or onResponse gets the result, tagged with the caller's id.
 */
package com.auto.learning.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's answer: parseNetworkResponse runs on OkHttp's thread, then onResponse or onError
 * runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
