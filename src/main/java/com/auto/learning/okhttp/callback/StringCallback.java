/*
 * Delivers the response as AES-decrypted text; the whole body is read into a string before
 * decrypting.
 */
package com.auto.learning.okhttp.callback;

import com.auto.learning.utils.AES;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String>
{
    @Override
    public String parseNetworkResponse(Response response, int i) throws IOException
    {
        return AES.decrypt(response.body().string());
    }
}
