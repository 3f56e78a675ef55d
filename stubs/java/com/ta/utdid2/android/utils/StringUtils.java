package com.ta.utdid2.android.utils;

/** Stand-in for UTDID's StringUtils (not served). */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
