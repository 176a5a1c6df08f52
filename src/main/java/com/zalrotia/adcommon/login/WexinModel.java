/*
 * Adds nothing to BaseResponse, so it reads only code, msg and data.
 */
package com.zalrotia.adcommon.login;

import com.zalrotia.adcommon.http.BaseResponse;

public class WexinModel extends BaseResponse {
}
