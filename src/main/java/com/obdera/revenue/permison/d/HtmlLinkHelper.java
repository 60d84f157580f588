/*
 * Renders an HTML string into a TextView and turns its http and https links into UrlClickableSpan,
 * so taps go to the given listener instead of the default URL handling. The Html.fromHtml output
 * is copied into a SpannableStringBuilder and each matching URLSpan is replaced there. The result
 * is then shown with LinkMovementMethod so the links respond to taps. If parsing fails, the raw
 * HTML string is shown as plain text.
 */
package com.obdera.revenue.permison.d;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.obdera.revenue.permison.c.UrlClickListener;
import com.obdera.revenue.permison.e.UrlClickableSpan;

public class HtmlLinkHelper {

    public static boolean linkifyHtml(TextView view, String html, UrlClickListener listener) {
        Spanned htmlSpan = null;
        try {
            htmlSpan = Html.fromHtml(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (htmlSpan != null && htmlSpan instanceof Spannable) {
            Spannable span = (Spannable) htmlSpan;
            int length = htmlSpan.length();
            URLSpan[] spans = span.getSpans(0, length, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(htmlSpan);
            for (URLSpan urlSpan : spans) {
                String url = urlSpan.getURL();
                if (!TextUtils.isEmpty(url) && (url.indexOf("http://") == 0 || url.indexOf("https://") == 0)) {
                    UrlClickableSpan uSpan = new UrlClickableSpan(view.getContext(), url, listener);
                    builder.setSpan(uSpan, builder.getSpanStart(urlSpan), builder
                            .getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Removed after setSpan because the start and end are read from this span;
                    // removing it first would leave no positions to copy.
                    builder.removeSpan(urlSpan);
                }
            }
            view.setText(builder);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(html);
        }
        return true;
    }
}
