package com.obdera.imageloadlib.options;

import com.obdera.imageloadlib.listener.ProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Progress listeners of image downloads, by image url.
 */
public class ProgressRegistry {
    static final Map<String, ProgressListener> listenerMap = new ConcurrentHashMap<>();
}
