/*
 * The same mobile-and-password JSON body as a login, sent to the register call.
 */
package com.zalrotia.adcommon.login;

public class RegistRequestBody {
    private String mobile;
    private String password;

    public RegistRequestBody(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
