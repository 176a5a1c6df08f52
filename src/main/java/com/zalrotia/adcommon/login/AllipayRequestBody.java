/*
 * Gson writes the three fields as a JSON body named productName, price and months; price stays the
 * text it was given.
 */
package com.zalrotia.adcommon.login;

/**
 * The plan being bought: its name, price as shown, and length in months.
 */
public class AllipayRequestBody {
    private String productName;
    private String price;
    private int months;

    public AllipayRequestBody(String productName, String price, int months) {
        this.productName = productName;
        this.price = price;
        this.months = months;
    }
}
