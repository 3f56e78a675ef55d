/*
 * Formats, parses and compares dates in the device's default time zone and locale. Each method
 * builds its own SimpleDateFormat from one of the public pattern fields, or from a literal pattern
 * in convertToFormat, instead of sharing a formatter. Parsing methods do not throw: a failure
 * gives 0 from caculateDays and null from strConvertDate and getDateYearMonDay.
 */
package com.peltevia.xproject.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

  /**
   * These patterns are public and non-final, so assigning one changes every method that reads it.
   * For example, type4 drives getCurrDate, getCurrDatePrevious, getNextDate, caculateDays and
   * getDateYearMonDay.
   */
  public static String type1 = "yyyy-MM-dd EE HH-mm-ss";
  public static String type2 = "yyyy-MM-dd HH:mm:ss";
  public static String type3 = "yyyy-MM-dd HH:mm";
  public static String type4 = "yyyy-MM-dd";
  public static String type5 = "HH:mm";

  public static String getCurrDate() {
    SimpleDateFormat df = new SimpleDateFormat(type4);
    return df.format(new Date());
  }

  public static String getCurrTime() {
    SimpleDateFormat df = new SimpleDateFormat(type5);
    return df.format(new Date());
  }

  public static int getCurrDateHour() {
    Calendar now = Calendar.getInstance();
    return now.get(Calendar.HOUR_OF_DAY);
  }

  public static String convertToFormat(Date date) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return df.format(date);
  }

  /**
   * Moves back pre calendar days from today. A pre of 1 gives yesterday, and a negative pre moves
   * forward instead.
   */
  public static String getCurrDatePrevious(int pre) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -pre);
    Date date = calendar.getTime();
    SimpleDateFormat df = new SimpleDateFormat(type4);
    return df.format(date);
  }

  /**
   * Adds exactly 24 hours of milliseconds rather than one calendar day, as getNextDate does.
   * Across a daylight-saving change, the hour and minute in the result can therefore differ from
   * now.
   */
  public static String getTomorrowTime() {
    Calendar calendar = Calendar.getInstance();
    long timeInMillis = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;//一天时间的毫秒数
    calendar.setTimeInMillis(timeInMillis);
    DateFormat formatter = new SimpleDateFormat(type3);
    return formatter.format(calendar.getTime());
  }

  public static String getNextDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 1);
    Date date = calendar.getTime();
    SimpleDateFormat df = new SimpleDateFormat(type4);
    return df.format(date);
  }

  /**
   * Parses startDay and today with type4 and returns the absolute gap in days. A startDay two days
   * ahead and one two days back both give 2. A parse failure is swallowed and returns 0, the same
   * as an input of today.
   */
  public static int caculateDays(String startDay) {
    int day = 0;
    String type = type4;
    String currentDay = getCurrDate();
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(
          type);
      Date current = sdf.parse(startDay);
      Date comparaDate = sdf.parse(currentDay);
      // Both dates are local midnights, so the gap is whole days give or take a daylight-saving
      // hour; rounding counts a 23- or 25-hour day as one day.
      day = (int) Math.abs(Math.round((current.getTime() - comparaDate.getTime()) / (1000.0 * 60 * 60 * 24)));
    } catch (Exception e) {
    }
    return day;
  }

  public static String getCurrDateTime() {
    SimpleDateFormat df = new SimpleDateFormat(type3);
    return df.format(new Date());
  }

  public static String getCurrTime_Type2() {
    SimpleDateFormat df = new SimpleDateFormat(type2);
    return df.format(new Date());
  }

  /**
   * Parses with type3 ("yyyy-MM-dd HH:mm"). A failure prints the stack trace and returns null, so
   * callers must check for null.
   */
  public static Date strConvertDate(String dateStr) {
    Date date = null;
    try {
      String type = type3;
      SimpleDateFormat sdf = new SimpleDateFormat(
          type);
      date = sdf.parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result runs from 0 for
   * Sunday to 6 for Saturday.
   */
  public static int getWeekOfDate(Date dt) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(dt);
    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
    if (w < 0) {
      w = 0;
    }
    return w;
  }

  /**
   * Splits a millisecond count into days, hours, minutes and seconds. For example, 90061000 ms is
   * 86400000 (one day) plus 3661000, which yields 1 day, 1 hour, 1 minute and 1 second.
   */
  public static String formatDuring(long mss) {
    long days = mss / (1000 * 60 * 60 * 24);
    long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
    long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
    long seconds = (mss % (1000 * 60)) / 1000;
    return days + " 天 " + hours + " 小时 " + minutes + " 分钟 " + seconds + " 秒 ";
  }

  /**
   * True only when now is strictly after endDate.
   */
  public static boolean comparaDate(Date endDate) {
    Date currDate = new Date();
    if (currDate.after(endDate)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * True only when now lies strictly between the two times. A time equal to either bound gives
   * false.
   */
  public static boolean comparaDate(Date startTime, Date endTime) {
    Date currDate = new Date();
    Log.d("date2", currDate.after(startTime) + "--" + currDate.before(endTime));
    if (currDate.after(startTime) && currDate.before(endTime)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns null for a null or empty argument or a parse failure. Calendar.MONTH is zero-based,
   * hence the +1. Equal dates give "M/D", and different dates give "M/D~M/D", so a start on March
   * 5th and an end on March 7th give "3/5~3/7". The year never appears.
   */
  public static String getDateYearMonDay(String start, String end) {
    String dateStr = null;

    if (start == null) {
      return dateStr;
    }

    if (start.equals("")) {
      return dateStr;
    }

    if (end == null) {
      return dateStr;
    }

    if (end.equals("")) {
      return dateStr;
    }

    String type = type4;

    SimpleDateFormat sdf = new SimpleDateFormat(type);
    try {
      Date startTimeDate = sdf.parse(start);
      Date endTimeDate = sdf.parse(end);
      Calendar calendar = Calendar.getInstance();

      calendar.setTime(startTimeDate);
      calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);

      Calendar calendarEnd = Calendar.getInstance();
      calendarEnd.setTime(endTimeDate);
      calendarEnd.get(Calendar.YEAR);
      int monthEnd = calendarEnd.get(Calendar.MONTH) + 1;
      int dayEnd = calendarEnd.get(Calendar.DAY_OF_MONTH);

      if (startTimeDate.getTime() == endTimeDate.getTime()) {
          dateStr = month + "/" + day;
        
      } else {
          dateStr = month + "/" + day + "~" + monthEnd + "/" + dayEnd;
      }
      
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStr;
  }
}
