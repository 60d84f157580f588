/*
 * Notified when the player's chapter and video list finishes loading.
 */
package com.obdera.revenue.hlsplayer.controller;

public interface PlayerVideoCallback {
    void onLoadFinish();
}
