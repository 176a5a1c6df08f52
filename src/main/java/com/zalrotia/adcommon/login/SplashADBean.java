/*
 * Declares no fields or methods of its own.
 */
package com.zalrotia.adcommon.login;

public class SplashADBean {
}
