/*
 * Splits log messages into chunks of at most 2000 characters and writes each chunk to the Android
 * log at one of five levels, but only while the static flag isPrintLog is true. Each level has a
 * one-argument form that uses the tag "LogUtil" and a two-argument form that holds the chunking
 * loop. The five loops differ only in the Log method they call.
 */
package com.auto.learning.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Chunk size in characters. It is also the step by which the end index advances after each
     * chunk.
     */
    private static int LOG_MAXLENGTH = 2000;
    /**
     * False by default, so nothing is logged until a caller sets it to true.
     */
    public static boolean isPrintLog;

    public static void v(String msg) {
        v("LogUtil",msg);
    }

    /**
     * msg must not be null, because its length is read first. An empty message still logs one
     * empty entry under the tag plus "0".
     */
    public static void v(String tag, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // Each pass logs one chunk and appends the pass number to the tag. A 4500-character
            // message with tag "A" goes out as A0 [0,2000), A1 [2000,4000) and A2 [4000,4500). The
            // loop stops after 100 passes, so at most 200,000 characters are written.
            for (int i = 0 ; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.v(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    // Last chunk: everything from start to the end of the string, after which the
                    // loop ends.
                    Log.v(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void d(String msg) {
        d("LogUtil",msg);
    }

    /**
     * Same chunking as v, written at debug level.
     */
    public static void d(String tag, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0 ; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.d(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.d(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void i(String msg) {
        i("LogUtil",msg);
    }

    public static void i(String tag, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0 ; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.i(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.i(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void w(String msg) {
        w("LogUtil",msg);
    }

    public static void w(String tag, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0 ; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.w(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.w(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void e(String msg) {
        e("LogUtil",msg);
    }

    public static void e(String tag, String msg) {
        if (isPrintLog) {
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0 ; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(tag + i, msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

}
