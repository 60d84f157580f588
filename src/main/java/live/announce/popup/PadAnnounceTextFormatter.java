/*
 * Folds long announcement text in a PadDLLiveAnnounceLayout to a line limit, with an ImageView
 * toggle that expands and collapses it. setCollapsibleText measures the text at the given width
 * with StaticLayout. When the text exceeds maxLines it builds a truncated copy ending in the dot
 * string, and both the toggle and taps on the text call toggleExpand. The toggle's drawable level
 * is the state they share: 0 shows the truncated copy, 1 the full text, and the same level decides
 * which text is shown first.
 */
package live.announce.popup;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.StringIds;
import app.helper.EventTracker;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.popup.announce.view.PadDLLiveAnnounceLayout;

public class PadAnnounceTextFormatter {

    /**
     * 设置可折叠的文本
     *
     * @param announceText 公告文字内容
     * @param maxLines     文本可见最大行
     */
    public static void setCollapsibleText(PadDLLiveAnnounceLayout announceLayout, final TextView announceText, int maxLines, CharSequence shrinkText, int tvWidth, final ImageView toggle) {
        // shrinkText must be non-null; empty text returns before any listener or text is set.
        if (announceText == null || announceLayout == null || toggle == null) {
            return;
        }
        if (StringUtil.isEmpty(shrinkText.toString())) { // 字符串为空，不显示公告
            return;
        }
        TextPaint paint = announceText.getPaint();
        final Context context = announceText.getContext();
        StaticLayout staticLayout = new StaticLayout(shrinkText, paint, tvWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() > maxLines) { // 超过最大行数，需要折叠
            toggle.setVisibility(View.VISIBLE);
            final String expandDot = context.getString(StringIds.live_expand_dot);
            // Character count of the first maxLines lines, e.g. 38 for lines of 20 and 18 chars; a
            // value of 0 returns without setting text.
            int lineStart = staticLayout.getLineStart(maxLines);
            if (lineStart < 1) {
                return;
            }
            String selectTxt = shrinkText.subSequence(0, lineStart).toString();
            String txtSubOneChar = selectTxt.substring(0, lineStart - 1);
            CharSequence selectString = shrinkText.subSequence(0, txtSubOneChar.length());
            // A trailing line break is simply dropped. Otherwise countTrailingPrintable decides
            // how many chars to cut before the dot string is appended: a 3-char dot string on an
            // ASCII tail turns 38 chars into 35 plus the dots.
            if (!selectTxt.endsWith("\n")) {
                selectString = TextUtils.concat(shrinkText.subSequence(0, selectTxt.length() - countTrailingPrintable(selectTxt, expandDot.length())), expandDot);
            }

            final SpannableString ssbShrink = new SpannableString(shrinkText);
            final SpannableString ssbExpand = new SpannableString(selectString);
            // Level 0 starts with the truncated copy and level 1 with the full text.
            final SpannableString ssbStateCurretWidget = toggle.getDrawable().getLevel() == 0 ? ssbExpand : ssbShrink;
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged before toggling, so the name reflects the level being left.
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
            announceText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Text within the limit is shown whole with the toggle hidden.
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
     * Ignored while the toggle is hidden; otherwise the level flips and the matching text is set.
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
     * 从末尾起计算要截掉的字符数，遇到非ASCII可打印字符时停止
     */
    private static int countTrailingPrintable(String text, int max) {
        // Null or empty text cuts nothing. The surrogate check below can return max + 1: max 1
        // with an emoji at the end gives 2.
        if (TextUtils.isEmpty(text) || text.length() < 1) {
            return 0;
        }
        int count = 0;
        // max not exceed text length
        final int len = Math.min(text.length(), max);
        // Counts at most max characters from the end, stopping after the first non-printable-ASCII
        // one; an emoji's surrogate pair counts 2, so it is cut whole.
        for (int i = 0; i < len; i++) {
            final int index = text.length() - i - 1;
            final char chr = text.charAt(index);
            count++;
            if (chr < 32 || chr >= 128) {
                if (Character.isLowSurrogate(chr) && index > 0 && Character.isHighSurrogate(text.charAt(index - 1))) {
                    count++;
                }
                break;
            }
        }
        return count;
    }
}
