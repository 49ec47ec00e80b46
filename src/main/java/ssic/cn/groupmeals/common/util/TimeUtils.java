/*
 * Converts between millisecond timestamps and formatted strings using the device's default locale
 * and time zone.
 */
package ssic.cn.groupmeals.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒时间转为 pattern 格式的字符串, 如 "yyyy-MM-dd HH:mm"
     */
    public static String longToStringTime(String pattern, long time) {
        // A new SimpleDateFormat is made per call, since that class is not thread-safe and cannot
        // be shared as a static.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * pattern 格式的字符串转为毫秒时间
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }
}
