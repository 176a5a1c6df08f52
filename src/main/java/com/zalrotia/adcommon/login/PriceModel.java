/*
 * Gson fills the three price strings from keys of the same names; a missing key leaves its getter
 * returning null.
 */
package com.zalrotia.adcommon.login;

/**
 * VIP plan prices, as the server sends them (shown as they are).
 */
public class PriceModel {
    private String oneYearPrice;
    private String thereMouthPrice;
    private String oneMouthPrice;

    public String getOneYearPrice() {
        return oneYearPrice;
    }

    public String getThereMouthPrice() {
        return thereMouthPrice;
    }

    public String getOneMouthPrice() {
        return oneMouthPrice;
    }
}
