/*
 * Receives a tap on a list item and its supplementary-watch action.
 */
package com.obdera.revenue.hlsplayer.controller;

public interface OnChildClickCallback<S> {
    void onChildClick(S item);

    void onSupplementWatchClick(S item);
}
