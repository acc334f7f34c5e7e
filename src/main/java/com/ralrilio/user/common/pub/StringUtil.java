package com.ralrilio.user.common.pub;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 去空格，null gives "" and anything else its trimmed toString(), so the result is never null.
     */
    public static String StrTrim(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString().trim();
    }

    /**
     * 转成int，null or text that is not a whole number gives 0.
     */
    public static int StrTrimInt(Object object) {
        try {
            return Integer.parseInt(StrTrim(object));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null, "" and text made only of spaces count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号校验：11位数字，以1开头
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 是否全是数字，"" is not.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * An http, https, ftp or file URL with no whitespace in it; a URL containing spaces is invalid.
     */
    public static boolean isValidURLString(String url) {
        return url != null && url.matches("(?i)(https?|ftp|file)://\\S+");
    }
}
