/*
 * Clickable text span that hands its URL to a UrlClickListener on tap and draws the link in the
 * app's link colour, without underline or shadow. HtmlLinkHelper installs it over http and https
 * links.
 */
package com.obdera.revenue.permison.e;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdera.revenue.R;
import com.obdera.revenue.permison.c.UrlClickListener;

public class UrlClickableSpan extends ClickableSpan {

    private String url;
    private UrlClickListener listener;
    private Context context;

    public UrlClickableSpan(Context context, String url, UrlClickListener listener) {
        this.url = url;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener a tap does nothing; the URL is not opened anywhere else.
        if (listener != null) {
            listener.onUrlClicked(url);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Without a context the default ClickableSpan styling from super stays.
        if (null != context) {
            ds.setColor(context.getResources().getColor(R.color.color_0296e0));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
