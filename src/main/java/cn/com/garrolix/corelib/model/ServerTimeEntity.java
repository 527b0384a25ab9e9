/*
 * Server clock in several forms: standard time, date text, weekday text and milliseconds since
 * 1970-01-01.
 */
package cn.com.garrolix.corelib.model;

import java.io.Serializable;

public class ServerTimeEntity implements Serializable {
    /** 服务器当前标准时间 */
    public String ServerTime;

    /** 服务器当前时间日期的字符串表示 */
    public String ServerDate;

    /** 服务器当前每周表示 */
    public String ServerWeekDay;

    /**
     * 服务器本地时间 - 1970-01-01 的毫秒数
     */
    public long ServerTimeSpan;
}
