/*
 * Lenient text-to-double parsing: null, blank or non-numeric input gives the caller's default, and
 * surrounding spaces are ignored. For example, " 3.5 " gives 3.5 and "abc" gives defaultValue.
 */
package ssic.cn.groupmeals.common.util;

public class ConvertUtil {

    /**
     * 字符串转为double, 为空或不是数字时返回 defaultValue
     */
    public static double convertToDouble(String value, double defaultValue) {
        if (value == null || "".equals(value.trim())) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
