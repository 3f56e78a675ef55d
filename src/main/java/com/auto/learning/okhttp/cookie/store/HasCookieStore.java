/*
 * Lets an object expose the CookieStore it holds to callers.
 */
package com.auto.learning.okhttp.cookie.store;

public interface HasCookieStore {
    public CookieStore getCookieStore();
}
