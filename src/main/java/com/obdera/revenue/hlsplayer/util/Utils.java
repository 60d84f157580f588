/*
 * Turns text into a SpannableString that ends with an inline image drawn by CenterAlignImageSpan.
 */
package com.obdera.revenue.hlsplayer.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.DrawableRes;

import app.log.Logger2;

import com.obdera.revenue.hlsplayer.widget.CenterAlignImageSpan;

public class Utils {

    /**
     * @Description 在文本末尾追加图片
     * @param context 上下文
     * @param textView 文本
     * @param id 资源id
     */
    public static SpannableString textAppendImg(Context context, CharSequence textView, @DrawableRes int id) {
        try {
            // Two spaces are appended and the span covers only the last one, so the first space
            // stays as a gap between the text and the image.
            SpannableString span = new SpannableString(textView + "  ");
            span.setSpan(new CenterAlignImageSpan(context, id), span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return span;
        } catch (Exception e) {
            // On any exception the error is logged and the plain text is returned without the
            // trailing spaces or the image.
            Logger2.error("Utils", e.toString());
            return new SpannableString(textView);
        }
    }
}
