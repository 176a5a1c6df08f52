/*
 * Gson fills these private fields from the JSON answer without setters; a field missing from the
 * JSON keeps its default, so a code of 0 counts as failure.
 */
package com.zalrotia.adcommon.http;

/**
 * The account server's answer: code 200 is success, 401 asks for a login; msg says why a request
 * failed, and data carries a login's token or an order's number.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
