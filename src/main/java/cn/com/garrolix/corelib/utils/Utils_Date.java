/*
 * Parses and formats times with SimpleDateFormat in the device's default locale and time zone, and
 * names weekdays in Chinese. A new formatter is made on each call, because instances are not
 * thread-safe.
 */
package cn.com.garrolix.corelib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class Utils_Date {

    private static final String[] WEEK_DAYS_ZH = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按格式解析时间字符串
     *
     * @return 时间戳 (ms)，为空或解析失败时返回 0
     */
    public static long timeStamp(String pattern, String time) {
        if (StringUtils.isNullOrEmpty(pattern) || StringUtils.isNullOrEmpty(time)) {
            return 0;
        }
        try {
            // parse reads from the start of the text and ignores what follows a complete match, so
            // trailing characters do not cause a failure.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 按格式输出时间戳 (ms)
     */
    public static String format(String pattern, long timeStamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * @return 中文星期，如 "星期一"
     */
    public static String dayOfWeekZh(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; a null date gives today's weekday.
        return WEEK_DAYS_ZH[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
