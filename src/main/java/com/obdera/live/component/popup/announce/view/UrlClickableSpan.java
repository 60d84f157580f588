/*
 * A ClickableSpan that forwards its stored URL to the given listener when tapped. With a null
 * listener, the tap does nothing.
 */
package com.obdera.live.component.popup.announce.view;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import live.announce.listener.AnnounceClickListener2;

/**
 * 点击后把链接交给监听器处理
 */
public class UrlClickableSpan extends ClickableSpan {
    private String url;
    private AnnounceClickListener2 clickListener;
    /**
     * The URL is stored as given, without checks, and passed on unchanged.
     */
    public UrlClickableSpan(String url, AnnounceClickListener2 clickListener) {
        this.url = url;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (clickListener != null) {
            clickListener.onUrlClicked(url);
        }
    }
}
