/*
 * Creates one cached thread pool on first use and hands the same instance to every caller.
 */
package com.auto.learning.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class Pool {
    private static ExecutorService pool;

    /**
     * synchronized so that two simultaneous first calls cannot create two pools. A cached pool
     * starts threads as tasks need them and reuses idle ones.
     */
    public static synchronized ExecutorService getPool() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
        return pool;
    }
}
