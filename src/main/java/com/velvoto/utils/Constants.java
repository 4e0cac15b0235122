package com.velvoto.utils;

public class Constants {
    /**
     * The content server that every JSON file and image is read from. It is a setting: the system property
     * base.url points it elsewhere, and it ends with "/".
     */
    public static String BASE_URL = System.getProperty("base.url", "http://127.0.0.1:8000/");

    /** Intent extra: true when the category grid was opened from a notification. */
    public static final String FROM_NOTIFICATION = "from_notification";

    // Each category's path segment on the content server.
    public static final String PRE_WEDDING = "prewedding";
    public static final String BRIDE = "bride";
    public static final String BABY_SHOWER = "babyshower";
    public static final String BABY = "baby";
    public static final String FAMILY = "family";
}
