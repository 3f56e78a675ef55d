/*
 * Mutable pair filled by the parser: the status block, which callers check for null, and the data
 * section kept as unparsed text.
 */
package com.auto.learning.okhttp.result;

/**
 * A decrypted answer: its result and its "data" as JSON text.
 */
public class OkHttpResponeResult {
    private Result result;
    private String data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
