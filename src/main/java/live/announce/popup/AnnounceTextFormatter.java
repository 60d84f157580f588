/*
 * Formats announcement text for a TextView. HTML-like input becomes spans with clickable http(s)
 * links, and long text is folded to a line limit behind an ImageView toggle. toLinkedSpannable
 * unescapes entities, parses the text with Html.fromHtml and swaps web URLSpans for
 * UrlClickableSpan; setLinkedText applies the result. setCollapsibleText measures the text with
 * StaticLayout, builds a truncated copy ending in the dot string, and wires the toggle and taps on
 * the text to toggleExpand. The toggle's drawable level is the shared state: level 0 shows the
 * truncated copy and level 1 the full text.
 */
package live.announce.popup;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.StringIds;
import app.helper.EventTracker;
import live.announce.listener.AnnounceClickListener2;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.popup.announce.view.DLLiveAnnounceLayout;
import com.obdera.live.component.popup.announce.view.UrlClickableSpan;

public class AnnounceTextFormatter {

    /**
     * 设置可折叠的文本
     *
     * @param announceText 公告文字内容
     * @param maxLines     文本可见最大行
     */
    public static void setCollapsibleText(DLLiveAnnounceLayout announceLayout, final TextView announceText, int maxLines, CharSequence shrinkText, int tvWidth, final ImageView toggle) {
        // shrinkText must be non-null because toString is called on it; empty text returns before
        // any listener or text is set.
        if (announceText == null || announceLayout == null || toggle == null) {
            return;
        }
        if (StringUtil.isEmpty(shrinkText.toString())) { // 字符串为空，不显示公告
            return;
        }
        TextPaint paint = announceText.getPaint();
        final Context context = announceText.getContext();
        // Lays the text out at tvWidth with the TextView's own paint, no extra line spacing and no
        // padding, to count how many lines it wraps to.
        StaticLayout staticLayout = new StaticLayout(shrinkText, paint, tvWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() > maxLines) { // 超过最大行数，需要折叠
            toggle.setVisibility(View.VISIBLE);
            final String expandDot = context.getString(StringIds.live_expand_dot);
            // Offset where line index maxLines begins, which is the character count of the first
            // maxLines lines: for maxLines 2 with lines of 20 and 18 chars it is 38. A value of 0
            // returns here without setting text.
            int lineStart = staticLayout.getLineStart(maxLines);
            if (lineStart < 1) {
                return;
            }
            // selectString defaults to the kept lines minus their final character, which is the
            // line break when one ends them (38 chars become 37).
            String selectTxt = shrinkText.subSequence(0, lineStart).toString();
            String txtSubOneChar = selectTxt.substring(0, lineStart - 1);
            CharSequence selectString = shrinkText.subSequence(0, txtSubOneChar.length());
            // Otherwise the tail is cut by countTrailingPrintable and the dot string appended:
            // with a 3-char dot string and an ASCII tail, 38 chars become 35 plus the dots.
            if (!selectTxt.endsWith("\n")) {
                selectString = TextUtils.concat(shrinkText.subSequence(0, selectTxt.length() - countTrailingPrintable(selectTxt, expandDot.length())), expandDot);
            }

            // ssbShrink holds the full text and ssbExpand the truncated one. The listeners below
            // capture both, so later taps swap between them without measuring again.
            final SpannableString ssbShrink = new SpannableString(shrinkText);
            final SpannableString ssbExpand = new SpannableString(selectString);
            // The first text shown follows the toggle's current level, so a view set up again
            // while at level 1 keeps showing the full text.
            final SpannableString ssbStateCurretWidget = toggle.getDrawable().getLevel() == 0 ? ssbExpand : ssbShrink;
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracked before toggling, so the name logged reflects the state being left:
                    // level 0 logs the first name and level 1 the second.
                    EventTracker.trackClick(toggle.getDrawable().getLevel() == 0 ? "click_kjwapp_zhiboxiangqing_gonggaozhankaianniu" : "click_kjwapp_zhiboxiangqing_gonggaoshouqianniu");
                    toggleExpand(toggle, announceText, ssbShrink, ssbExpand);
                }
            });
            /*点击的是链接时不切换展开状态*/
            announceText.setOnClickListener(v -> announceText.post(() -> {
                EventTracker.trackClick("click_kjwapp_zhiboxiangqing_gonggaoneirong");
                if (!announceLayout.isUrlClick()) {
                    toggleExpand(toggle, announceText, ssbShrink, ssbExpand);
                }
                announceLayout.setUrlClick(false);
            }));
            announceText.setText(ssbStateCurretWidget);
            // LinkMovementMethod makes the link spans in the text respond to taps.
            announceText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Text within the limit is shown whole with the toggle hidden, and taps on it only
            // record the event and reset the url-click flag.
            toggle.setVisibility(View.GONE);
            announceText.setText(shrinkText);
            announceText.setMovementMethod(LinkMovementMethod.getInstance());
            announceText.setOnClickListener(v -> announceText.post(() -> {
                EventTracker.trackClick("click_kjwapp_zhiboxiangqing_gonggaoneirong");
                announceLayout.setUrlClick(false);
            }));
        }
    }

    /**
     * Does nothing while the toggle is hidden; otherwise it flips the level between 0 and 1 and
     * shows the text that goes with the new level.
     */
    private static void toggleExpand(ImageView toggle, TextView announceText, SpannableString ssbShrink, SpannableString ssbExpand) {
        if (toggle.getVisibility() != View.VISIBLE) {
            return;
        }
        if (toggle.getDrawable().getLevel() == 0) {
            toggle.setImageLevel(1);
            announceText.setText(ssbShrink);
        } else {
            toggle.setImageLevel(0);
            announceText.setText(ssbExpand);
        }
    }


    /**
     * 设置普通文本或者带链接的文本
     */
    public static boolean setLinkedText(TextView announceText, String text, AnnounceClickListener2 urlClickListener) {
        // Both branches return true. A Spannable result gets LinkMovementMethod so its links
        // respond; otherwise the plain result is set, as when the input was empty or fromHtml
        // failed.
        CharSequence linkedText = toLinkedSpannable(text, urlClickListener);
        if (linkedText instanceof Spannable) {
            announceText.setText(linkedText);
            announceText.setMovementMethod(LinkMovementMethod.getInstance());
            return true;
        } else {
            announceText.setText(text);
        }
        return true;
    }


    /**
     * Returns "" for null or empty input. &amp; is replaced last, so "&amp;lt;" becomes "&lt;"
     * here rather than "<". Both a literal backslash-n pair and a real newline become <br>,
     * because Html.fromHtml treats raw newlines as plain whitespace.
     */
    public static String unescapeHtml(String htmlStr) {
        if (TextUtils.isEmpty(htmlStr)){
            return "";
        }
        return htmlStr.replaceAll("&quot;", "\"")
                .replaceAll("&#39;", "'")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", "&")
                .replaceAll("\\\\n","<br>")//先是处理本地转义
                .replaceAll("\\n","<br>");//本地转义符丢失了
    }

    /**
     * Empty input gives "". If fromHtml throws or returns a non-Spannable, the original input is
     * returned without unescaping.
     */
    public static CharSequence toLinkedSpannable(String text, AnnounceClickListener2 urlClickListener){
        if (TextUtils.isEmpty(text)){
            return "";
        }
        String unescapedText = unescapeHtml(text);

        CharSequence txtSpan = null;
        try {
            txtSpan = Html.fromHtml(unescapedText);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        if (txtSpan != null) {
            if (txtSpan instanceof Spannable) {
                Spannable spannable = (Spannable) txtSpan;
                URLSpan[] urlSpans = spannable.getSpans(0, txtSpan.length(), URLSpan.class);
                // The builder copies the parsed spans, so the URLSpan objects found on the source
                // can be located in it by getSpanStart and getSpanEnd.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txtSpan);
                for (URLSpan urlSpan : urlSpans) {
                    if (urlSpan != null) {
                        String url = urlSpan.getURL();
                        if (!TextUtils.isEmpty(url)){
                            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                                UrlClickableSpan span = new UrlClickableSpan(url, urlClickListener);
                                spannableStringBuilder.setSpan(span, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilder.removeSpan(urlSpan);
                            }
                        }
                    }
                }
                return spannableStringBuilder;
            }
        }
        return text;
    }



    /**
     * 从末尾起计算要截掉的字符数，遇到非ASCII可打印字符时停止
     */
    private static int countTrailingPrintable(String text, int max) {
        // Null or empty text cuts nothing.
        if (TextUtils.isEmpty(text) || text.length() < 1) {
            return 0;
        }
        int count = 0;
        // max not exceed text length
        final int len = Math.min(text.length(), max);
        // Counts at most max characters from the end; the first character outside printable ASCII
        // is counted and ends the count. Example with max 3: "abcde" gives 3, "abc中" gives 1, so
        // one wide character is replaced by the whole dot string. An emoji (2 chars) gives 2.
        for (int i = 0; i < len; i++) {
            final int index = text.length() - i - 1;
            final char chr = text.charAt(index);
            count++;
            if (chr < 32 || chr >= 128) {
                // The high half of a surrogate pair is counted with its low half so the pair is
                // cut whole. This can return max + 1: max 1 with an emoji at the end gives 2.
                if (Character.isLowSurrogate(chr) && index > 0 && Character.isHighSurrogate(text.charAt(index - 1))) {
                    count++;
                }
                break;
            }
        }
        return count;
    }
}
