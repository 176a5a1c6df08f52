/*
 * Gson-filled answer to the user request: code and msg as in BaseResponse, and data the user
 * object. UserUtil logs out on 401 and, on 200, turns userLevel into the VIP flag.
 */
package com.zalrotia.adcommon.login;

public class UserModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * userLevel 1 to 3 are the VIP levels, 0 is none; expireDate is the VIP end in milliseconds.
     */
    public static class DataBean {
        private String mobile;
        private int userLevel;
        private String expireDate;

        public String getMobile() {
            return mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
