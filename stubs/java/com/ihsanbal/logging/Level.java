/*
 * Stand-in for the ihsanbal LoggingInterceptor library (Level), written for this project; not the
 * library's code. How much the interceptor logs.
 */
package com.ihsanbal.logging;

/**
 * Unlike the library, NONE, HEADERS and BODY are absent.
 */
public enum Level {
    /** One line per request (method and URL) and one per response (code, message, time). */
    BASIC
}
