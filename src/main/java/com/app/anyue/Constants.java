/*
 * Holds shared string constants: absolute page URLs on one host, and short lowercase keys. The key
 * values are plain tokens; ABNORMAL_ID's value is the same text as the abnormal_id form field that
 * RemoteApi sends.
 */
package com.app.anyue;

public class Constants {
    public static final String ABNORMAL_ID = "abnormal_id";
    /**
     * The about and product pages sit under the api/embed/ path of BASE_URL, while PRIVACY is
     * served directly from the host root.
     */
    public static final String ABOUT_ANYUE = "https://app.vendor.example/api/embed/about.html";
    public static final String ADDRESS = "address";
    public static final String ANYUE_YUEPING = "https://app.vendor.example/api/embed/product.html";
    public static final String BASE_URL = "https://app.vendor.example";
    public static final String DEVICE_ADDRESS = "device_address";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_LOCATION = "device_location";
    public static final String DEVICE_NAME = "device_name";
    /**
     * HOST is BASE_URL followed by api/ and ends with a slash.
     */
    public static final String HOST = "https://app.vendor.example/api/";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    /**
     * Ends with "id=" so a caller must append the item id, for example NEWS_URL + 42 gives
     * ...news.html?id=42.
     */
    public static final String NEWS_URL = "https://app.vendor.example/api/embed/news.html?id=";
    public static final String PHONE_NUMBER = "phone_number";

    public static final String PRIVACY = "https://app.vendor.example/about.html";
    public static final String SCAN_RESULT = "scan_result";
    public static final String STATUS = "status";
    public static final String TIME = "time";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String URL = "url";

    /**
     * These values are the same text as the last path segments of RemoteApi's user/register,
     * user/resetpwd and user/changemobile endpoints.
     */
    public static final class EVENT {
        public static final String CHANGEMOBILE = "changemobile";
        public static final String REGISTER = "register";
        public static final String RESETPWD = "resetpwd";
    }
}
