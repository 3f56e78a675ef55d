/*
 * Base RxJava observer for API calls that return BaseResponse. It turns the server's result code
 * and any transport error into a single onFail callback carrying a UIException, and passes the
 * data to onSuccess only when the code is 0. Subclasses supply onStart, onSuccess and onFail. The
 * Disposable received on subscribe is stored and released after onError or onComplete.
 */
package com.auto.learning.net.retrofit;

import com.auto.learning.net.model.BaseResponse;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    protected Disposable disposable;


    @Override
    public void onSubscribe(Disposable d) {
        // onStart runs before the field is assigned, so an override must use its argument rather
        // than the disposable field.
        onStart(d);
        disposable = d;
    }


    @Override
    public void onNext(final BaseResponse<T> response) {


        // Any nonzero code is a failure, and the code itself becomes the error type. For example,
        // a code of -203 reaches BuyUtil.buyError with getErrorType() == -203.
        if (response.getResult().getCode() != 0) {
            final UIException exception = new UIException(response.getResult().getMsg(), response.getResult().getCode());
            // Exceptions thrown inside onFail or onSuccess are caught and dropped here, so they
            // never turn into an onError call.
            try {
                onFail(exception);
            } catch (Exception e) {

            }
        } else {
            try {
                onSuccess(response.getData());
            } catch (Exception e) {
            }
        }


    }

    @Override
    public void onError(Throwable e) {
        UIException exception = null;
        // When e is null, no branch runs and onFail receives null.
        if (e != null) {

            // JSONException and JsonParseException map to PARSE_ERROR (0). Any type not listed
            // maps to OTHER (-99).
            if (e instanceof UnknownHostException) {
                //没有网络链接
                exception = new UIException(e, UIException.NoConnectError);
            } else if (e instanceof JSONException
                    || e instanceof JsonParseException) {
                exception = new UIException(e, UIException.PARSE_ERROR);
            } else if (e instanceof SocketTimeoutException) {
                //超时
                exception = new UIException(e, UIException.SocketTimeoutError);
            } else if (e instanceof ConnectException) {
                //网络连接失败
                exception = new UIException(e, UIException.ConnectExceptionError);
            } else {
                //未知
                exception = new UIException(e, UIException.OTHER);
            }

        }
        try {
            onFail(exception);
        } catch (Exception ex) {
        }

        // Disposing after a terminal event releases the subscription; the isDisposed check avoids
        // a second dispose.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }



    }

    @Override
    public void onComplete() {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    public abstract void onSuccess(T response);

    public abstract void onFail(UIException exception);

    public abstract void onStart(Disposable d);
}
