/*
 * Exception that carries an integer error type plus a user-facing message chosen in getMessage. A
 * non-empty message passed to the constructor wins. Otherwise getMessage maps the type to fixed
 * text, and for unlisted types falls back to the wrapped throwable's own message. Server result
 * codes from ResponseObserver and the transport error types below share the same int space.
 */
package com.auto.learning.net.retrofit;

import android.text.TextUtils;

public class UIException extends Exception {
    /**
     * NO_CONNECT_ERROR and NoConnectError are both 1, so either name selects the same case in
     * getMessage.
     */
    public static final int NO_CONNECT_ERROR = 1;
    public static final int NOT_FOUND = 404;
    public static final int LOGIN_OUT = 401;//登出状态
    public static final int PARSE_ERROR = 0;
    public static final int UNOKE = -1;
    public static final int SocketTimeoutError = 6;
    public static final int NoConnectError = 1;
    public static final int ConnectExceptionError = 7;
    public static final int HttpException = 8;
    public static final int OTHER = -99;

    private Throwable exception;
    /**
     * Starts at 1. The constructor that takes a message and a cause sets no type, so it keeps this
     * value.
     */
    private int mErrorType = NO_CONNECT_ERROR;
    private String mErrorMessage;

    public UIException(String msg, int mErrorType) {
        super(msg);
        this.mErrorType = mErrorType;
        this.mErrorMessage = msg;
    }
    /**
     * Sets neither mErrorMessage nor exception, so the type stays at its default of 1.
     */
    public UIException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Keeps the throwable in a field rather than as the Exception cause, and sets no message, so
     * getMessage picks the text from the type.
     */
    public UIException(Throwable e, int mErrorType) {
        exception = e;
        this.mErrorType = mErrorType;
    }

    @Override
    public String getMessage() {
        if (!TextUtils.isEmpty(mErrorMessage)) {
            return mErrorMessage;
        }
        // Example: UIException(e, SocketTimeoutError) has type 6, which has no case here, so the
        // default branch returns e's own message.
        switch (mErrorType) {
            case PARSE_ERROR:
                return "数据解析异常";
            case NO_CONNECT_ERROR:
            case ConnectExceptionError:
                return "无法连接到服务器，请检查网络连接后再试！";
            case HttpException:
                // An exact match on the 500 status text gives one message. A message containing
                // "Not Found" gives the connection text. Any other HTTP text gives a generic
                // server-error message.
                try {
                    if (exception.getMessage().equals("HTTP 500 Internal Server Error")) {
                      return "服务器发生错误！";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (exception.getMessage().contains("Not Found")) {
                    return "无法连接到服务器，请检查网络连接后再试！";
                }
                return "服务器发生错误";
            case OTHER:
                return "未知错误";
            case UNOKE:
                return "当前无网络连接";
            default:
                try {
                    return exception.getMessage();
                } catch (Exception e) {
                    return "未知错误";
                }
        }
    }

    public int getErrorType() {
        return mErrorType;
    }

    @Override
    public String toString() {
        return "UIException{" +
                "exception=" + exception +
                ", mErrorType=" + mErrorType +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
