/*
 * A clickable text span that stores one URL and, on a tap, only hands that URL to the
 * AnnounceClickListener given at construction.
 */
package com.obdera.liveplus.pop.announce.view;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdera.liveplus.pop.announce.AnnounceClickListener;

/**
 * url点击监听
 */
public class CustomUrlSpan extends ClickableSpan {

    private String url;
    private AnnounceClickListener announceClickListener;

    public CustomUrlSpan(String url, AnnounceClickListener announceClickListener) {
        this.url = url;
        this.announceClickListener = announceClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener the tap does nothing.
        if (announceClickListener != null) {
            announceClickListener.onUrlClicked(url);
        }
    }
}
