/*
 * Has no fields, so Gson writes it as an empty object.
 */
package com.zalrotia.adcommon.login;

public class ResetPasswordRequestBody {
}
