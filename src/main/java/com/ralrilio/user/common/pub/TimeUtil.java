/*
 * Lazily created singleton whose methods read the current clock or compare two formatted times,
 * always in the device's default time zone.
 */
package com.ralrilio.user.common.pub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile TimeUtil instance;

    public static TimeUtil getInstance() {
        if (instance == null) {
            synchronized (TimeUtil.class) {
                if (instance == null) {
                    instance = new TimeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 当前时间，如"2024-05-01 08:30:00"
     */
    public String getTime() {
        // A new SimpleDateFormat on each call, because that class is not thread-safe and this
        // object is shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());
    }

    /**
     * 两个时间相隔的整天数（不足一天不算）。A time that does not parse, such as the "" stored
     * before the first launch, gives 0.
     */
    public int compareTime(String oldTime, String nowTime, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        try {
            long old = format.parse(oldTime).getTime();
            long now = format.parse(nowTime).getTime();
            // Integer division drops the part day: times 47 hours apart give 169200000 / 86400000
            // = 1, and a nowTime before oldTime gives a negative count.
            return (int) ((now - old) / (24 * 60 * 60 * 1000L));
        } catch (ParseException e) {
            return 0;
        }
    }

    public int getCurrentYear() {
        // Each getter makes its own Calendar, so reading year, month and day in separate calls
        // near midnight can mix two days.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前小时，0-23
     */
    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
