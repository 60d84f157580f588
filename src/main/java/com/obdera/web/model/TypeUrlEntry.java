package com.obdera.web.model;

/**
 * A page type and the URL by which the web client recognises pages of that type.
 */
public class TypeUrlEntry {
    private final String type;
    private final String typeUrl;

    public TypeUrlEntry(String type, String typeUrl) {
        this.type = type;
        this.typeUrl = typeUrl;
    }

    public String getType() {
        return type;
    }

    public String getTypeUrl() {
        return typeUrl;
    }
}
