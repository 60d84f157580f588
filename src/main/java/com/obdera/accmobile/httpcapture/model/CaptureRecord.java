/*
 * Holds one captured exchange: method, URL, request body, response code, response body and time.
 * All six are set once in the constructor and then only read through the getters. The class itself
 * applies no unit or format to any of them.
 */
package com.obdera.accmobile.httpcapture.model;

/**
 * 一条抓到的请求：请求方式、地址、请求内容、响应码与响应内容
 */
public class CaptureRecord {

    private final String method;
    private final String url;
    private final String request;
    private final int code;
    private final String response;
    private final long time;

    public CaptureRecord(String method, String url, String request, int code, String response, long time) {
        this.method = method;
        this.url = url;
        this.request = request;
        this.code = code;
        this.response = response;
        this.time = time;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public long getTime() {
        return time;
    }
}
