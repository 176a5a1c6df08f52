/*
 * Exposes AppConfig.baseUrl as an implicitly static final constant.
 */
package com.zalrotia.adcommon.api;

public interface ApiConstants {

    String baseUrl = AppConfig.baseUrl; // 基础url
}
