package com.huawei.hmf.tasks;

/** Stand-in for Huawei's hmf Task (not served): a finished task and its result. */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /**
     * Success here means only a non-null result.
     */
    public boolean isSuccessful() {
        return result != null;
    }

    public TResult getResult() {
        return result;
    }
}
