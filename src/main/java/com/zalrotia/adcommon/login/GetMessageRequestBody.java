/*
 * JSON body holding only mobile, used both to request and to verify SMS codes.
 */
package com.zalrotia.adcommon.login;

public class GetMessageRequestBody {
    private String mobile;

    public GetMessageRequestBody(String mobile) {
        this.mobile = mobile;
    }
}
