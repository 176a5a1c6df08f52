/*
 * Gson-filled answer; canSeeAd stays false when the JSON lacks it.
 */
package com.zalrotia.adcommon.login;

public class CanSeeAdModel {
    private boolean canSeeAd;

    public boolean isCanSeeAd() {
        return canSeeAd;
    }
}
