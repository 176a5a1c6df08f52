/*
 * Gson-filled like BaseResponse but with an int data, which stays 0 when the answer has none.
 */
package com.zalrotia.adcommon.login;

/**
 * A parameter read back from the server; data is its value.
 */
public class KeysModel {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
