package cn.com.garrolix.corelib.rest;

/**
 * Data 以字符串形式返回的 Rest 响应，如用户信息的 JSON 文本。
 */
public class RestResponse extends RestResponseContainer<String> {
}
