/*
 * Holds the shared settings: the server address, parameter and preference key names, the starting
 * count of free uses, and the customer-service page that FileOpenUtils.open shows.
 */
package com.zalrotia.adcommon.api;

public class AppConfig {

    /**
     * The account server. It points at this machine, where the server's stand-in listens; the
     * system property adcommon.baseUrl moves it (another port for a parallel run).
     */
    public static String baseUrl = System.getProperty("adcommon.baseUrl", "http://127.0.0.1:18080");

    /**
     * Server parameter read at start: 0 turns the switch on, which frees the screens of ads.
     */
    public static final String SWITCH_KEY = "switch";

    /**
     * The free uses left, kept in SharedPreferences under one key with two names.
     */
    public static final String USE_NUMBER = "use_number";
    public static final String USE_NUMBER_KEY = USE_NUMBER;
    /**
     * The default BaseApplication passes when it reads USE_NUMBER_KEY.
     */
    public static final int DEFAULT_USE_NUMBER = 3;

    public static final String CUSTOMER_SERVICE = "https://www.customer-service.example/zipking";
}
