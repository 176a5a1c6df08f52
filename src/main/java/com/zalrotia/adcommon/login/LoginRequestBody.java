/*
 * Gson writes mobile and password as the JSON body of a login.
 */
package com.zalrotia.adcommon.login;

public class LoginRequestBody {
    private String mobile;
    private String password;

    public LoginRequestBody(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
