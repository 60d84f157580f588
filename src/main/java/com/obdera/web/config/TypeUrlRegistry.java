package com.obdera.web.config;

import com.obdera.web.model.TypeUrlEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The page types the web client recognises by URL (for example "shopCart"). Nothing in the app
 * registers any, so the list is empty.
 */
public class TypeUrlRegistry {

    private static final List<TypeUrlEntry> typeUrlList = new ArrayList<>();

    public static synchronized List<TypeUrlEntry> getTypeUrlList() {
        return new ArrayList<>(typeUrlList);
    }
}
