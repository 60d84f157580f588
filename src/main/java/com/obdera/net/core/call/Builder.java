package com.obdera.net.core.call;

/**
 * Plain request builder handed out by RequestBuilder.builder().
 */
public class Builder extends BaseClientBuilder {
}
