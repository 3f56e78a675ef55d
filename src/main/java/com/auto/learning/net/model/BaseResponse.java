/*
 * Generic wrapper; the data type T is chosen per request, and the result holds the status code and
 * its message.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * Every answer of the API: the result (code 0 = success, and its message) and the data.
 */
public class BaseResponse<T> implements Serializable {
    private ResultModel result;
    private T data;

    public ResultModel getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    /**
     * Read-only status part of every answer; a caller reads getCode to tell success from failure
     * before using data.
     */
    public static class ResultModel implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
