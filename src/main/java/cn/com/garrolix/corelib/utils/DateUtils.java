/*
 * Turns timestamps into short display strings and compares instants. getFriendlyDateString counts
 * whole calendar days back from the last millisecond of today through getIntervalDay. It then
 * picks a relative word, a weekday name from getDayNameOfWeek, or a plain date. The remaining
 * methods format the current time or compare two times. All members are static and the only fields
 * are constants, so calls share no state.
 */
package cn.com.garrolix.corelib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具
 */
public final class DateUtils {

    /**
     * 86,400,000 fits in an int, and getIntervalDay divides long differences by it.
     */
    private final static int TOTAL_MILLIS_OF_DAY = 24 * 60 * 60 * 1_000;	// 一天的毫秒数
    /**
     * Thirty seconds; both isCloseEnough overloads count an absolute gap strictly below this as
     * close, so 29,999 ms is close and 30,000 ms is not.
     */
    private final static long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    /**
     * Milliseconds since the epoch as decimal digits, which do not depend on any time zone.
     */
    public static String getTimestampString() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Both dates must be non-null or getTime throws NullPointerException; argument order does not
     * matter because the gap is taken as absolute.
     */
    public static boolean isCloseEnough(Date d1, Date d2) {
        long diff = d1.getTime() - d2.getTime();
        long millisDiff = Math.abs(diff);
        return millisDiff < INTERVAL_IN_MILLISECONDS;
    }

    public static boolean isCloseEnough(long t1, long t2) {
        long diff = t1 - t2;
        long millisDiff = Math.abs(diff);
        return millisDiff < INTERVAL_IN_MILLISECONDS;
    }

    /**
     * 获取友好时间串
     *
     * @param time          时间戳
     * @param includingTime 指定结果字符串是否包含具体时间
     */
    public static String getFriendlyDateString(long time, boolean includingTime) {
        return getFriendlyDateString(new Date(time), includingTime);
    }

    /**
     * 获取友好时间串
     *
     * @param date          日期时间对象
     * @param includingTime 指定结果字符串是否包含具体时间
     */
    public static String getFriendlyDateString(Date date, boolean includingTime) {
        // Anchoring to 23:59:59.999 today in the default time zone makes any instant of today give
        // 0, yesterday 1 and tomorrow -1; yesterday 08:00 lies 1 day 15:59:59.999 before the
        // anchor, which floors to 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        int dayIntervalNum = getIntervalDay(date, calendar.getTime());

        String dayString;
        // Gaps of 3 to 6 days back show a weekday name, and anything more than two days ahead or
        // six days back shows the full date.
        switch (dayIntervalNum) {
            case -2:
                dayString = "后天";
                break;
            case -1:
                dayString = "明天";
                break;
            case 0:
                dayString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                break;
            case 1:
                dayString = "昨天";
                break;
            case 2:
                dayString = "前天";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                dayString = getDayNameOfWeek(date);
                break;
            default:
                dayString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                break;
        }

        // Today's result is already just the time, so appending it again would show it twice.
        if (includingTime && dayIntervalNum != 0)
            dayString += new SimpleDateFormat(" HH:mm", Locale.getDefault()).format(date);
        return dayString;
    }

    /**
     * 获取日期的星期名称
     *
     * @param date 日期时间对象
     * @return 星期名称
     */
    private static String getDayNameOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        // DAY_OF_WEEK always yields one of the seven constants above, so this throw is not reached
        // for a valid date.
        throw new RuntimeException("未知的星期");
    }

    /**
     * 获取两个日期时间对象的日期间隔，只计算天
     *
     * @return 如果后者时间>前者时间返回正数，相反则为负数
     */
    private static int getIntervalDay(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        // The division rounds down, so partial days are dropped toward the past. A difference of
        // 1.9 days gives 1, and -0.5 days gives -1.
        return (int) (diff >= 0 ? diff / TOTAL_MILLIS_OF_DAY : (diff - TOTAL_MILLIS_OF_DAY + 1) / TOTAL_MILLIS_OF_DAY);
    }

    /**
     * 获取友好格式的系统时间戳
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone is fixed to Asia/Shanghai rather than the device default, so the result can
        // differ from the times getFriendlyDateString shows on a device set to another zone.
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(currentTime);
    }
}
