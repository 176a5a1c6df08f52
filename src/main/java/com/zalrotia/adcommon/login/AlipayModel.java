package com.zalrotia.adcommon.login;

import com.zalrotia.adcommon.http.BaseResponse;

/**
 * A created order; data is its number.
 */
public class AlipayModel extends BaseResponse {
}
