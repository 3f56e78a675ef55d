/*
 * Builders that take string request parameters, either a whole map or one key-value pair, and
 * return an OkHttpRequestBuilder so that calls can chain.
 */
package com.auto.learning.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
