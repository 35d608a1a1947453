package com.app.anyue.utils;

import java.util.regex.Pattern;

public class Tools {
    /**
     * Mainland mobile numbers: 11 digits, a 1 then 3 to 9.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
