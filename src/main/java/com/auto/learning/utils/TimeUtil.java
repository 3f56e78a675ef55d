/*
 * Parses and formats date strings with SimpleDateFormat patterns, checks whether the current time
 * lies inside a window, and turns millisecond or second counts into display text. isValid and
 * getNowTime use the type2 pattern, through parseTime and format respectively.
 */
package com.auto.learning.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe: 时间相关
 */

public class TimeUtil {
    /**
     * hh is a 12-hour field with no am/pm marker, while HH is 24-hour. Formatting 13:05:09 with
     * type1 gives "01-05-09".
     */
    public static String type1 = "yyyy-MM-dd EE hh-mm-ss";
    public static String type2 = "yyyy-MM-dd HH:mm:ss";
    public static String type3 = "yyyy-MM-dd HH:mm";
    public static String type4 = "yyyy-MM-dd";
    public static String type5 = "HH:mm";

    /**
     * 判断时间是否有效
     * @return
     */
    public static boolean isValid(final String curStartTime,final String curEndTime) {
        try {
            // With neither bound given, the window counts as invalid.
            if (TextUtils.isEmpty(curStartTime) && TextUtils.isEmpty(curEndTime)) return false;
            // A missing bound is open: no start means 0 and no end means Long.MAX_VALUE, so only
            // one bound needs text. Both ends are inclusive, and a bound that fails to parse makes
            // the result false.
            long curTimeMillis = new Date().getTime();
            long curStartTimeMillis = 0;
            long curEndTimeMillis = Long.MAX_VALUE;

            if (!TextUtils.isEmpty(curStartTime)) {
                curStartTimeMillis = parseTime(curStartTime).getTime();
            }
            if (!TextUtils.isEmpty(curEndTime)) {
                curEndTimeMillis = parseTime(curEndTime).getTime();
            }
            return curTimeMillis >= curStartTimeMillis && curTimeMillis <= curEndTimeMillis;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The date text is trimmed and parsed as type2 in the default locale and time zone, and
     * throws RuntimeException on mismatch.
     */
    public static Date parseTime(final String text) {
        final String input = text.trim();
        SimpleDateFormat dateFormat = new SimpleDateFormat(type2);
        try {
            return dateFormat.parse(input);
        } catch (ParseException e) {
            throw new RuntimeException(String.format("无法将 %s 转换成Date对象", input), e);
        }
    }

    //获取播放时间
    public static String getSeekBarTime(int time){
        // time is in milliseconds, and minutes are not capped at 60, so 3725000 ms gives "62:05".
        int second = time / 1000 % 60;
        int minute = time / 1000 / 60;
        String minuteText, secondText;
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = "" + minute;
        }
        if (second < 10) {
            secondText = "0" + second;
        } else {
            secondText = "" + second;
        }

        String stringTime = minuteText + ":" + secondText;

        return stringTime;
    }

    public static String secToTime(int time) {
        String timeStr = null;
        // time is in seconds. 125 gives "2分5秒 " and 45 gives "45秒 "; the minutes part is left out
        // when it is zero, and a trailing space is always added.
        long minute = time / 60;
        long second = time % 60;
        timeStr = (minute > 0 ? minute + "分" : "") + second + "秒 ";
        return timeStr;
    }


    public static Date strConvertDate(String date) {
        Date strtodate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A string that does not start with a yyyy-MM-dd date is logged, and null is returned.
            strtodate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }


    public static String getNowTime(){
        SimpleDateFormat sdf = new SimpleDateFormat(type2);
        return sdf.format(new Date());
    }


}
