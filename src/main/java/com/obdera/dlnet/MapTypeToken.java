/*
 * Gson type token for reading JSON into Map<String, Object>.
 */
package com.obdera.dlnet;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken< Map<String, Object> > {
}
