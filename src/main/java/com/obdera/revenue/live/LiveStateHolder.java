package com.obdera.revenue.live;

/**
 * Lazily created singleton whose state and play event methods accept a message and do nothing with
 * it.
 */
public class LiveStateHolder {

    private static final class LiveStateInstanceHolder {
        private static final LiveStateHolder instance = new LiveStateHolder();
    }

    public static LiveStateHolder getInstance() {
        return LiveStateInstanceHolder.instance;
    }

    public void onStateEvent(String message) {
    }

    public void onPlayEvent(String message) {
    }

}
