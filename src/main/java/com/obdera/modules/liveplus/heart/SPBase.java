/*
 * Type-dispatching wrapper over SharedPreferences. Subclasses supply the preferences and an
 * editor, and every write commits synchronously on its own.
 */
package com.obdera.modules.liveplus.heart;

import android.content.SharedPreferences;

import java.util.Map;

public abstract class SPBase {

    protected abstract SharedPreferences getSharedPreferences();

    protected abstract SharedPreferences.Editor getEditor();

    public void clear(){
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public boolean contains(String key){
        return getSharedPreferences().contains(key);
    }

    /**
     * The runtime type of defValue chooses the getter. For example, get("k", 0) reads an int and
     * returns an Integer. A null defValue, or an unsupported type such as Double, returns null
     * without reading anything.
     */
    public Object get(String key, Object defValue){
        SharedPreferences sharedPreferences = getSharedPreferences();
        Object obj = null;
        if(defValue instanceof String)
            obj = sharedPreferences.getString(key, (String) defValue);
        else if(defValue instanceof Integer)
            obj = sharedPreferences.getInt(key, (Integer)defValue);
        else if(defValue instanceof Boolean)
            obj = sharedPreferences.getBoolean(key, (Boolean)defValue);
        else if(defValue instanceof Long)
            obj = sharedPreferences.getLong(key, (Long)defValue);
        else if(defValue instanceof Float)
            obj = sharedPreferences.getFloat(key, (Float)defValue);
        return obj;
    }

    public Map<String, ?> getAll(){
        return getSharedPreferences().getAll();
    }

    /**
     * The value's type chooses the setter. Anything that is not a Boolean, Float, Integer or Long,
     * including null, goes through the String branch, so a Double throws ClassCastException there.
     */
    public void put(String key, Object value){
        SharedPreferences.Editor editor = getEditor();
        if (!(value instanceof Boolean)){
            if(value instanceof Float)
                editor.putFloat(key, (Float) value);
            else if(value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if(value instanceof Long)
                editor.putLong(key, (Long)value);
            else
                editor.putString(key, (String) value);
        }else
            editor.putBoolean(key, (Boolean)value);
        // commit() writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public void remove(String key){
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }
}
