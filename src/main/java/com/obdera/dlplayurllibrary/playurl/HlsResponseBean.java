/*
 * Plain holder for the HLS request result: a code, the play url and the spare domain used to build
 * the domain-based url.
 */
package com.obdera.dlplayurllibrary.playurl;

/**
 * Response of the hls play url request
 */
public class HlsResponseBean {

    private int code;

    private String url;

    private String spareDomain;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpareDomain() {
        return spareDomain;
    }

    public void setSpareDomain(String spareDomain) {
        this.spareDomain = spareDomain;
    }
}
