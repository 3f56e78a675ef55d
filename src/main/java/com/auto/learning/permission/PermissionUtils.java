/*
 * Holds the request code shared by permission requests, so their results can be matched.
 */
package com.auto.learning.permission;

/**
 * Request codes of the runtime permission requests.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE_PERMISSIONS = 100;
}
