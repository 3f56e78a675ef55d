/*
 * Immutable status of one answer, set once through the constructor; callers treat code 0 as
 * success and show msg otherwise.
 */
package com.auto.learning.okhttp.result;

/**
 * The "result" part of an answer: code 0 is success, msg says why not.
 */
public class Result {
    private int code;
    private String msg;

    public Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
