/*
 * Formats epoch-millisecond times and second counts for display in the default time zone.
 * getTimeFormatText compares a date with the current day to pick a relative or absolute form.
 */
package com.melmevex.zxx.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * SECOND is 1, so these units, and duration's argument, are in seconds, not milliseconds.
     */
    public static final long SECOND = 1;
    public static final long MIN = 60 * SECOND;
    public static final long HOUR = 60 * MIN;

    public static String getBirthdDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }

    public static String getFulltime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Hours are dropped: 3725 seconds gives ss = 5 and mm = 62 % 60 = 2, so the result is "02:05".
     */
    public static String duration(long second) {
        long ss = second / SECOND % 60;
        long mm = second / MIN % 60;
        return String.format("%02d", mm) + ":" + String.format("%02d", ss);
    }

    /**
     * 与本地时间进行对比格式化
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // Today's day and year are read before setTime overwrites the same calendar.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);

        calendar.setTime(date);
        int dataYear = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The hour is not padded but the minute is, so 9:05 shows as "9:05".
        String timeUI = hour + ":";
        if (minute < 10) {
            timeUI = timeUI + "0" + minute;
        } else {
            timeUI = timeUI + "" + minute;
        }

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Same day and year returns just the time.
        if (today == day && year == dataYear) {
            // 当天 time
            return timeUI;
        } else if ((today - day) == 1 && year == dataYear) {
            // 昨天
            return "昨天 " + timeUI;
        } else if (((today - day) > 1) && year == dataYear) {
            return (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日" + timeUI
                    + " ";
        } else {
            return dataYear + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日" + timeUI
                    + " ";
        }
    }
}
