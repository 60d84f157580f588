/*
 * Converts emoji codes such as "[em2_01]" in chat text into ImageSpans, and edits an EditText in
 * whole codes. The code number is the 1-based index into emojis: insertEmoji writes position + 1
 * and replaceEmojiFrom reads back number − 1. The last array entry, the delete key, never gets a
 * code. insertEmoji and deleteEmoji leave the cursor right at the edit point.
 */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.obdera.revenue.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情：表情以 "[em2_01]" 这样的文字收发，显示时换成图片
 */
public class ChatEmojiUtils {

    /**
     * 表情面板的图片，最后一项为删除键
     */
    public static final Integer[] emojis = new Integer[]{
            R.drawable.em2_01, R.drawable.em2_02, R.drawable.em2_03, R.drawable.em2_04, R.drawable.em2_05,
            R.drawable.em2_06, R.drawable.em2_07, R.drawable.em2_08, R.drawable.em2_09, R.drawable.em2_10,
            R.drawable.em2_11, R.drawable.em2_12, R.drawable.em2_13, R.drawable.em2_14, R.drawable.em2_15,
            R.drawable.em2_16, R.drawable.em2_17, R.drawable.em2_18, R.drawable.em2_19, R.drawable.em2_20,
            R.drawable.em2_del
    };

    /**
     * The first digit is 0 to 2, so 00 to 29 match; only 01 to 20 become images and the rest stay
     * as text.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[em2_([0-2][0-9])\\]");

    /**
     * 把文字中的表情换成图片
     */
    public static void replaceEmoji(Context context, Spannable spannable) {
        replaceEmojiFrom(context, spannable, 0);
    }

    /**
     * 从 start 起把文字中的表情换成图片（start 之前如昵称部分不处理）
     */
    public static void replaceEmojiFrom(Context context, Spannable spannable, int start) {
        Matcher matcher = EMOJI_PATTERN.matcher(spannable);
        // 20 dp converted to pixels, for example 60 px at density 3.0.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // find(start) resets the matcher and searches from start; start then moves to each match's
        // end, so each code is visited once.
        while (matcher.find(start)) {
            int index = Integer.parseInt(matcher.group(1)) - 1;
            // Rejects 00 (index -1) and 21 to 29 (index 20 and up), which keeps the delete key at
            // index 20 out.
            if (index >= 0 && index < emojis.length - 1) {
                Drawable drawable = context.getResources().getDrawable(emojis[index]);
                drawable.setBounds(0, 0, size, size);
                // Exclusive bounds keep text typed next to the image out of the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = matcher.end();
        }
    }

    /**
     * 在光标处插入第 position 个表情
     */
    public static void insertEmoji(Context context, EditText editText, int position) {
        // The delete key and any out-of-range position insert nothing.
        if (position < 0 || position >= emojis.length - 1) {
            return;
        }
        // Position 0 gives "[em2_01]" and position 19 gives "[em2_20]".
        String name = String.format("[em2_%02d]", position + 1);
        // With no selection (-1), the code goes at the start.
        int index = Math.max(editText.getSelectionStart(), 0);
        String text = editText.getText().toString();
        SpannableString spannable = new SpannableString(text.substring(0, index) + name + text.substring(index));
        // toString dropped the existing spans, so every code in the text, not just the new one, is
        // turned into an image again.
        replaceEmoji(context, spannable);
        editText.setText(spannable);
        editText.setSelection(index + name.length());
    }

    /**
     * 删除光标前的一个字，光标前是表情时删除整个表情
     */
    public static void deleteEmoji(EditText editText) {
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        // With no selection (-1) or the cursor at 0, nothing is deleted.
        if (cursor <= 0) {
            return;
        }
        String before = editable.toString().substring(0, cursor);
        int start = before.lastIndexOf("[em2_");
        // The last "[em2_" is removed whole only when the text from it up to the cursor is exactly
        // one code. For example, "hi[em2_03]" with the cursor at 10 deletes 2 to 10, while
        // "[em2_03]x" deletes only "x". "[em2_25]" also counts as a code here.
        if (start >= 0 && EMOJI_PATTERN.matcher(before.substring(start)).matches()) {
            editable.delete(start, cursor);
        } else {
            editable.delete(cursor - 1, cursor);
        }
    }
}
