/*
 * Unchecked exception that getSync throws for HTTP 404 or 405, carrying the response body.
 */
package cn.com.garrolix.corelib.rest;

/**
 * Api没有找到异常封装.
 *
 */
public class ApiNotFoundException extends RuntimeException {
    public ApiNotFoundException(String message) {
        super(message);
    }
}
