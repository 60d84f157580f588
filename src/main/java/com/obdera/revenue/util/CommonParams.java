/*
 * Returns the COMMON_PARAMS configuration entry, cast unchecked to a String-to-String map.
 */
package com.obdera.revenue.util;

import com.obdera.dlconfig.config.ConfigManager;

import java.util.Map;

public class CommonParams {

    public static Map<String,String> getCommonParams(){
        return (Map<String, String>) ConfigManager.getConfiguration( "COMMON_PARAMS" );
    }

}
