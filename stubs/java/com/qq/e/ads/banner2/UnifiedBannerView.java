/*
 * Stand-in for the GDT (com.qq.e) ad SDK's banner view: nothing is fetched or shown.
 */
package com.qq.e.ads.banner2;

public class UnifiedBannerView {

    /** Nothing was loaded, so nothing is released. */
    public void destroy() {
    }
}
