/*
 * Key prefixes for AppMMKV; an id is appended to form each key.
 */
package com.obdera.modules.liveplus.mmkv;

public interface MMKVKey {

    String SPECIFIC_STATUS_ = "specific_status_";
}
