/*
 * Turns a response body into an OkHttpResponeResult: it decrypts the body with AES, parses the
 * JSON, and stores the code, the message and the raw data text.
 */
package com.auto.learning.okhttp.callback;

import android.text.TextUtils;
import android.util.Log;

import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.okhttp.result.Result;
import com.auto.learning.utils.AES;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallBack extends Callback<OkHttpResponeResult> {

    @Override
    public OkHttpResponeResult parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read as a string only once, so everything below works on this decrypted
        // copy.
        String result = AES.decrypt(response.body().string());
        if (HttpRequestHelper.M_SHOW_LOG && !TextUtils.isEmpty(result)) {
            Log.d("OKhttpResult",result);
        }
        OkHttpResponeResult okHttpResponeResult = new OkHttpResponeResult();
        // Empty decrypted text returns a result with neither Result nor data set, so callers must
        // handle both being absent.
        if(!TextUtils.isEmpty(result)) {
            JSONObject jsonResult = new JSONObject(result);
            // getJSONObject throws if "result" is missing or not an object, and that exception
            // leaves parseNetworkResponse.
            JSONObject m_result = jsonResult.getJSONObject(HttpCommonInfo.RESULT);
            // A missing code becomes -10000 and a missing msg becomes an empty string.
            int code = m_result.optInt(HttpCommonInfo.RESULT_CODE, -10000);
            String msg = m_result.optString(HttpCommonInfo.RESULT_MSG, "");
            okHttpResponeResult.setResult(new Result(code, msg));

            try {
                // getString also returns an object or array value as its JSON text. A missing
                // "data" only prints the error and leaves data unset.
                String data = jsonResult.getString(HttpCommonInfo.DATA);
                okHttpResponeResult.setData(data);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return okHttpResponeResult;
    }
}
