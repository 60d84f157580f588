package com.obdera.liveplus.network.constant;

/**
 * MMKV keys for the request and replay tokens, and the authorization header name.
 */
public interface NetConstants {

    /**
     * 请求token mmkv key
     */
    String MMKV_KEY_TOKEN = "mmkv_key_liveplus_req_token";

    /**
     * 请求重播token mmkv key
     */
    String MMKV_KEY_REPLAY_TOKEN = "mmkv_key_liveplus_req_replay_token";

    /**
     * Header authorization
     */
    String HEADER_AUTHORIZATION = "Authorization";
}
