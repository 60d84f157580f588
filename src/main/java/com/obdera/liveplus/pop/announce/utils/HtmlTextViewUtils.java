/*
 * Turns announcement HTML into styled text and fits it into a TextView that can expand and
 * collapse. getSpannableText first runs formatHtmlText to unescape entities and turn newlines into
 * <br>. It then parses the result with Html.fromHtml and swaps each http/https URLSpan for a
 * CustomUrlSpan that reports to the given listener; replaceUrlSpan puts that text on a view.
 * expandTextView measures the text with a StaticLayout and, past the line limit, builds a
 * shortened copy that ends in a dot string, using getEllipseChar to choose how many trailing
 * characters to drop. The toggle state lives in the icon's drawable level, and a URL-click flag on
 * the DLLiveAnnounceLayout stops a link tap from also toggling.
 */
package com.obdera.liveplus.pop.announce.utils;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.pop.announce.AnnounceClickListener;
import com.obdera.liveplus.pop.announce.view.CustomUrlSpan;
import com.obdera.liveplus.pop.announce.view.DLLiveAnnounceLayout;
import com.obdera.liveplus.utils.StringUtil;

/**
 * <pre>
 *     desc    : 文本处理
 * </pre>
 */
public class HtmlTextViewUtils {

    public static final String NEXT_LINE_CHAR = "\n";
    /**
     * As a regex this matches a backslash followed by n, the two-character escape, not a real
     * newline.
     */
    public static final String NEXT_LINE_EXPR = "\\\\n";
    /**
     * A link must start with one of these prefixes, case-sensitively, to get a CustomUrlSpan; any
     * other link keeps its plain URLSpan.
     */
    public final static String HTTPLINE = "http://";
    public final static String HTTPSLINE = "https://";

    /**
     * 展开和收起textview
     *
     * @param ivExpand            icon
     * @param tvText              隐藏
     * @param notElipseSpanString 完整的文本
     * @param elipseSpanString    可隐藏文本
     */
    private static void expandAndCollapsesTextView(ImageView ivExpand, TextView tvText, SpannableString notElipseSpanString, SpannableString elipseSpanString) {
        // The toggle only acts once expandTextView has found overflowing text and shown the icon.
        if (ivExpand.getVisibility() != View.VISIBLE) {
            return;
        }
        // The drawable level is the only record of the state: 0 means collapsed, so a click shows
        // the full text and raises the level to 1.
        if (ivExpand.getDrawable().getLevel() == 0) {
            ivExpand.setImageLevel(1);
            tvText.setText(notElipseSpanString);
        } else {
            ivExpand.setImageLevel(0);
            tvText.setText(elipseSpanString);
        }
    }

    /**
     * 在Textview中显示展开更多
     *
     * @param noticeLayout  内容layout
     * @param showTv        文本
     * @param expand_line   最大行
     * @param sequence      展示的文本
     * @param width         宽度
     * @param ivExpand      控制icon
     */
    public static void expandTextView(final DLLiveAnnounceLayout noticeLayout,
                                      final TextView showTv, final int expand_line,
                                      final CharSequence sequence, final int width,
                                      final ImageView ivExpand) {
        if (showTv == null || noticeLayout == null) {
            return;
        }
        if (ivExpand == null) {
            return;
        }
        if (StringUtil.isEmpty(sequence.toString())) {
            return;
        }
        final TextPaint tp = showTv.getPaint();
        final Context context = showTv.getContext();
        // Measures the text with the TextView's own paint at the given width, with no extra
        // spacing, to count the lines it would take.
        StaticLayout staticLayout = new StaticLayout(sequence, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > expand_line) {
            ivExpand.setVisibility(View.VISIBLE);
            String strDot = context.getString(R.string.live_expand_dot);
            // Line indexes are 0-based, so this is the offset where the first hidden line begins,
            // which is also the length of the visible part; with expand_line 2 and lines of 10 and
            // 12 characters, it is 22.
            int lineEndIndex = staticLayout.getLineStart(expand_line);
            if (lineEndIndex < 1) {
                return;
            }
            String strNew = sequence.subSequence(0, lineEndIndex).toString();
            // Drops the last visible character, normally the newline that ends the last shown
            // line; only its length is used, so collapsedText keeps the spans of sequence.
            String trimmedText = strNew.substring(0, lineEndIndex - 1);
            CharSequence collapsedText = sequence.subSequence(0, trimmedText.length());
            // When the last shown line wraps instead of ending in a newline, the dot string needs
            // room: with a 3-character dot string and an ASCII tail, getEllipseChar returns 3, so
            // 19 of the 22 characters are kept and the dots are appended.
            if (!strNew.endsWith(NEXT_LINE_CHAR)) {
                collapsedText = TextUtils.concat(sequence.subSequence(0, strNew.length() - getEllipseChar(strNew, strDot.length())), strDot);
            }
            // Both forms are built once here and captured by the listeners below.
            final SpannableString notElipseSpanString = new SpannableString(sequence);
            final SpannableString elipseSpanString = new SpannableString(collapsedText);
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandAndCollapsesTextView(ivExpand, showTv, notElipseSpanString, elipseSpanString);
                }
            });
            // The check runs in a posted message, after the current click handling returns; a tap
            // the layout marks as a link click does not toggle, and the flag is cleared either way
            // so it covers one tap only.
            showTv.setOnClickListener(view -> showTv.post(() -> {
                if (!noticeLayout.isUrlClick()) {
                    expandAndCollapsesTextView(ivExpand, showTv, notElipseSpanString, elipseSpanString);
                }
                noticeLayout.setUrlClick(false);
            }));
            // Keeps whichever state the icon already shows, so calling this again with new text
            // does not collapse an expanded view.
            if (ivExpand.getDrawable().getLevel() == 0) {
                showTv.setText(elipseSpanString);
            } else {
                showTv.setText(notElipseSpanString);
            }
            showTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ivExpand.setVisibility(View.GONE);
            showTv.setText(sequence);
            showTv.setMovementMethod(LinkMovementMethod.getInstance());
            // There is no toggle here, but the flag is still cleared after each tap so a stale
            // true value cannot block a later toggle.
            showTv.setOnClickListener(view -> showTv.post(() -> noticeLayout.setUrlClick(false)));
        }
    }

    /**
     * 转换html格式
     */
    public static String formatHtmlText(String htmlText) {
        if (TextUtils.isEmpty(htmlText)) {
            return "";
        }
        // Each replaceAll takes a regex, but these entity names hold no special characters and so
        // match literally; decoding &lt; and &gt; before parsing turns escaped markup into real
        // tags.
        htmlText = htmlText.replaceAll("&quot;", "\"");
        htmlText = htmlText.replaceAll("&#39;", "'");
        htmlText = htmlText.replaceAll("&lt;", "<");
        htmlText = htmlText.replaceAll("&gt;", ">");
        htmlText = htmlText.replaceAll("&nbsp;", " ");
        // &amp; is decoded last, so a double-escaped entity is undone only once: "&amp;lt;"
        // becomes "&lt;", not "<".
        htmlText = htmlText.replaceAll("&amp;", "&");
        htmlText = htmlText.replaceAll(NEXT_LINE_EXPR, "<br>");
        // Real newline characters also become <br>, since HTML parsing would otherwise fold them
        // into spaces.
        htmlText = htmlText.replaceAll("\\n", "<br>");
        return htmlText;
    }

    /**
     * 返回多余内容字节
     */
    private static int getEllipseChar(String str, int maxCharSubCount) {
        if (TextUtils.isEmpty(str) || str.length() < 1) {
            return 0;
        }
        int overSize = 0;
        // Counts back from the end, at most maxCharSubCount characters. Printable ASCII counts 1
        // each; the first control or non-ASCII character is counted and stops the scan. With 3,
        // "hello" gives 3 and "ab中" gives 1; an emoji's surrogate pair gives 2.
        int count = Math.min(str.length(), maxCharSubCount);
        for (int i = 0; i < count; i++) {
            char c = str.charAt(str.length() - i - 1);
            ++overSize;
            if (c < 32 || c >= 128) {
                if (Character.isLowSurrogate(c) && str.length() - i - 1 > 0 && Character.isHighSurrogate(str.charAt(str.length() - i - 2))) {
                    ++overSize;
                }
                break;
            }
        }
        // expandTextView removes this many characters from the end of the visible prefix before it
        // appends the dot string.
        return overSize;
    }

    /**
     * 获取到可编辑文本
     * @param htmlText
     * @return
     */
    public static CharSequence getSpannableText(String htmlText, AnnounceClickListener listener) {
        if(TextUtils.isEmpty(htmlText)) {
            return "";
        }
        // 格式化后的text
        String formatHtmlText = formatHtmlText(htmlText);
        CharSequence text = null;
        try {
            // 格式化后的解析
            text = Html.fromHtml(formatHtmlText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse failure or a non-spannable result, the raw input is returned unformatted,
        // with its entities and newline escapes as written.
        if (text == null || !(text instanceof Spannable)) {
            return htmlText;
        }
        int end = text.length();
        Spannable sp = (Spannable) text;
        // Spans are found on the parsed text but their positions are read from ssb; the builder
        // holds the same span objects, so each lookup finds that span's own range.
        URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (URLSpan span : spans) {
            if(span == null) {
                continue;
            }
            String uri = span.getURL();
            if (TextUtils.isEmpty(uri)) {
                continue;
            }
            if (uri.indexOf(HTTPLINE) != 0 && uri.indexOf(HTTPSLINE) != 0) {
                continue;
            }
            CustomUrlSpan customSpan =new CustomUrlSpan(uri, listener);
            int spanStart = ssb.getSpanStart(span);
            int spanEnd = ssb.getSpanEnd(span);
            ssb.setSpan(customSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.removeSpan(span);
        }
        return ssb;
    }



    /**
     * 添加url解析
     *
     * @param tv       实体view
     * @param htmlText html文本
     */
    public static boolean replaceUrlSpan(TextView tv, String htmlText, AnnounceClickListener listener) {
        CharSequence spanableText = getSpannableText(htmlText, listener);
        // The String returned for empty input or a parse failure is not Spannable, so the original
        // text goes in unchanged; the method returns true on every path.
        if (spanableText instanceof Spannable) {
            tv.setText(spanableText);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv.setText(htmlText);
        }
        return true;
    }


}
