/*
 * Static date and duration helpers: they format millisecond spans as Chinese text or coloured
 * HTML, format the current or a shifted date with the pattern fields, parse strings back to Date
 * and test whether now falls inside a window. Each call builds its own SimpleDateFormat or
 * Calendar in the default time zone and locale, so calls share no formatter state. Parse failures
 * are handled differently by each method: null, 0, false or an unchecked exception.
 */
package com.auto.learning.tools;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * The patterns are public and not final, so reassigning one changes every method that reads
	 * it.
	 */
	public static String type1 = "yyyy-MM-dd EE HH-mm-ss";
	public static String type2 = "yyyy-MM-dd HH:mm:ss";
	public static String type3 = "yyyy-MM-dd HH:mm";
	public static String type4 = "yyyy-MM-dd";
	public static String type5 = "HH:mm";
	
	/**
	 * Splits mss into days, hours, minutes and seconds by division and remainder; zero parts other
	 * than seconds are left out. Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second,
	 * giving "1天1小时1分1 秒 "; 0 gives "0 秒 ".
	 */
	public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60))/(1000* 60);
        long seconds = (mss % (1000 * 60))/1000;
        return new StringBuilder().append(days > 0 ? days + "天" : "")
        		.append(hours > 0 ? hours + "小时" : "")
        		.append(minutes > 0 ? minutes + "分" : "")
                .append(seconds).append(" 秒 ").toString();
    }
	
	public static String formatDuring2(long mss) {
		// Hours are taken modulo a day and days are never shown, so 90061000 ms gives "1时1分1秒 ".
		long hours = (mss % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60))/(1000* 60);
        long seconds = (mss % (1000 * 60))/1000;
		return new StringBuilder().append(hours > 0 ? hours + "时" : "")
        		.append(minutes > 0 ? minutes + "分" : "")
                .append(seconds).append("秒 ").toString();
	}

	/**
	 * 时长文本,数字部分带颜色的HTML标记
	 */
	public static String formatDuring3(long mss) {
		// Same split as formatDuring2, with each number wrapped in a font tag; seconds are always
		// present.
		long hours = (mss % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60))/(1000* 60);
        long seconds = (mss % (1000 * 60))/1000;
		return new StringBuilder().append(hours > 0 ? "<font color=\"#2dd2a7\">" + hours + "</font> 时" : "")
        		.append(minutes > 0 ? "<font color=\"#2dd2a7\">" + minutes + "</font> 分" : "")
                .append("<font color=\"#2dd2a7\">").append(seconds).append("</font> 秒 ").toString();
	}

	/**
     * Gets the current time (type 2).
     *
     * @return the current time (type 2)
     */
    public static String getCurrTime_Type2() {
        SimpleDateFormat df = new SimpleDateFormat(type2);
        return df.format(new Date());
    }
    
    public static String convertToFormat(Date date) {
        // Uses a literal pattern equal to type2 rather than reading type2.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }
    
    public static String getCurrDate() {
        SimpleDateFormat df = new SimpleDateFormat(type4);
        return df.format(new Date());
    }
    
    public static String getCurrTime() {
        SimpleDateFormat df = new SimpleDateFormat(type5);
        return df.format(new Date());
    }

    public static int getCurrDateHour() {
        Calendar c = Calendar.getInstance();
        // Hour of day from 0 to 23 in the default time zone.
        return c.get(Calendar.HOUR_OF_DAY);
    }
    
    public static String getCurrDatePrevious(int dayNum) {
        Calendar calendar = Calendar.getInstance();
        // Moves by calendar days, not fixed 24-hour spans: dayNum 1 gives yesterday, and a
        // negative value moves forward.
        calendar.add(Calendar.DATE, -dayNum);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat(type4);
        return df.format(date);
    }
    
    public static String getNextDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat(type4);
        return df.format(date);
    }
    public static String getPreviousYear() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps a day of month that does not exist in the previous year to that month's
        // last day.
        calendar.add(Calendar.YEAR, -1);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat(type4);
        return df.format(date);
    }
    
    /**
     * 
     * @param  someDay
     * @return int  someDay与当前天的间隔天数
     */
    public static int caculateDays(String someDay){
    	int i = 0;
    	try {
    		String currentDay = getCurrDate(); 
    	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
    	    Date d1 = sdf.parse(someDay);  
    	    Date d2 = sdf.parse(currentDay);  
    	    // Both dates parse to midnight, so the difference is whole days give or take a
    	    // daylight-saving hour, which rounding absorbs. Taking the absolute value makes past
    	    // and future days count alike. Unparseable or null input yields 0.
    	    i = (int) Math.abs(Math.round((d1.getTime() - d2.getTime()) / (60 * 60 * 24 * 1000.0)));  
		} catch (Exception e) {
		}
		return i;
    }
    
    public static String getTomorrowTime(){
    	Calendar calendar = Calendar.getInstance(); 
    	long now = calendar.getTimeInMillis();//当前时间
    	// Adds a fixed 24 hours of milliseconds rather than a calendar day, so across a
    	// daylight-saving change the clock time can differ by an hour.
    	long tomorrow = now + 24 * 60 * 60 * 1000;//计算明天时间
    	calendar.setTimeInMillis(tomorrow);
    	DateFormat formatter = new SimpleDateFormat(type3); 
		return formatter.format(calendar.getTime());
    }
    
    /**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrDateTime() {
	     SimpleDateFormat df = new SimpleDateFormat(type3);
	     return df.format(new Date());
	}
	
	/**
     * 将yyyy-MM-dd格式的起止日期转换为 月/日 或 月/日~月/日
     * @param startDate
     * @param endDate
     * @return
     */
    public static String getDateYearMonDay(String startDate, String endDate) {
    	// Null is returned for empty or null input and when either string fails to parse.
    	String dateString = null;
		if (startDate == null || startDate.equals("") || endDate == null || endDate.equals("")) {
			return dateString;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(type4);
		Date parseStartDate;
		Date parseEndDate;
		try {
			parseStartDate = sdf.parse(startDate);
			parseEndDate = sdf.parse(endDate);
			Calendar startCalender = Calendar.getInstance();
			startCalender.setTime(parseStartDate);
			startCalender.get(Calendar.YEAR);
			int startMonth = (startCalender.get(Calendar.MONTH)+1);
			int startDay = startCalender.get(Calendar.DAY_OF_MONTH);
			
			Calendar endCalender = Calendar.getInstance();
			endCalender.setTime(parseEndDate);
			endCalender.get(Calendar.YEAR);
			int endMonth = (endCalender.get(Calendar.MONTH)+1);
			int endDay = endCalender.get(Calendar.DAY_OF_MONTH);
			// Equal dates give "M/d", otherwise "M/d~M/d", without leading zeros; month 3 day 5 to
			// month 3 day 9 gives "3/5~3/9". Years are dropped.
			if(parseStartDate.getTime() == parseEndDate.getTime()){
				dateString = startMonth + "/" + startDay;
			}else{
				dateString = startMonth + "/" + startDay + "~" + endMonth + "/" + endDay;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return dateString;
    }
    
    /**
     * Parses type3 text; returns null after printing the trace when parsing fails.
     */
    public static Date strConvertDate(String someDay){
    	Date date = null;
    	try {
    	    SimpleDateFormat sdf = new SimpleDateFormat(type3);  
    	    date = sdf.parse(someDay);  
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
    }
    
    /**
     * Date-only counterpart using type4, also null on failure.
     */
    public static Date strConvertDate2(String someDay){
    	Date date = null;
    	try {
    	    SimpleDateFormat sdf = new SimpleDateFormat(type4);  
    	    date = sdf.parse(someDay);  
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
    }
    
    public static boolean comparaDate(Date srcDate,Date destDate){
    	Date currDate = new Date();
		Log.d("date2", currDate.after(srcDate) +"--"+ currDate.before(destDate));
    	// Both bounds are exclusive: a now exactly equal to srcDate or destDate yields false.
    	return currDate.after(srcDate) && currDate.before(destDate);
    }

	public static boolean comparaDate(Date srcDate){
		Date currDate = new Date();
		// True only when now is strictly after srcDate.
		return currDate.after(srcDate);
	}
    
    public static int getWeekOfDate(Date dt) { 
    	Calendar cal = Calendar.getInstance(); 
    	cal.setTime(dt); 
    	// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so the result is 0 for Sunday
    	// through 6 for Saturday.
    	int w = cal.get(Calendar.DAY_OF_WEEK) - 1; 
    	if (w < 0) w = 0; 
    	return w; 
    } 

	/**
	 * Checks start <= now <= end with type2 strings, inclusive at both ends. An empty start means
	 * no lower bound and an empty end no upper bound, and both empty returns false. A string that
	 * fails to parse makes parseTime throw, which is caught here and also returns false.
	 */
	public static boolean isValid(String start, String end) {
		try {
			if (!StringUtils.isEmpty(start) || !StringUtils.isEmpty(end)) {
				long now = new Date().getTime();
				long startTime=0;
				long endTime=Long.MAX_VALUE;
				if (!StringUtils.isEmpty(start)){
					startTime = parseTime(start).getTime();
				}
				if (!StringUtils.isEmpty(end)){
					endTime = parseTime(end).getTime();
				}
				return now >= startTime && now <= endTime;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static Date parseTime(String time) {
		// Surrounding whitespace is removed before parsing; a null time throws
		// NullPointerException here.
		time=time.trim();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type2);
		try {
			return simpleDateFormat.parse(time);
		} catch (ParseException e) {
			// Wraps the checked ParseException in an unchecked one whose message quotes the input.
			throw new RuntimeException(String.format("无法将 %s 转换成Date对象", time), e);
		}
	}

}
