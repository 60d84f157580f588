/*
 * Converts between emoji tokens such as "[em2_01]" in chat text and the drawables shown in their
 * place. imgNames and imgs are paired by index, and imgNamesList maps a matched token back to that
 * index. addEmoji and danMuAddEmoji splice a token in at the cursor and rebuild the text through
 * parseFaceMsg, which lays an ImageSpan over each known token but keeps its characters.
 * deleteInputOne relies on that, removing an 8-character token in one step when it ends at the
 * cursor.
 */
package com.obdera.liveplus.live.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.obdera.liveplus.live.chat.DLChatConstants;
import com.obdera.liveplus.livepluscomponent.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天表情管理类
 */
public class EmojiUtil {
    /**
     * List view of imgNames whose indexOf turns a matched token into its slot in imgs.
     */
    private static List<String> imgNamesList;
    //表情图片数据源
    public static final Integer[] imgs = new Integer[]{
            R.drawable.em2_01,
            R.drawable.em2_02,
            R.drawable.em2_03,
            R.drawable.em2_04,
            R.drawable.em2_05,
            R.drawable.em2_06,
            R.drawable.em2_07,
            R.drawable.em2_08,
            R.drawable.em2_09,
            R.drawable.em2_10,
            R.drawable.em2_11,
            R.drawable.em2_12,
            R.drawable.em2_13,
            R.drawable.em2_14,
            R.drawable.em2_15,
            R.drawable.em2_16,
            R.drawable.em2_17,
            R.drawable.em2_18,
            R.drawable.em2_19,
            R.drawable.em2_20,
            R.drawable.em2_del
    };
    //表情图片名字数据源
    public static String[] imgNames = new String[]{
            "[em2_01]",
            "[em2_02]",
            "[em2_03]",
            "[em2_04]",
            "[em2_05]",
            "[em2_06]",
            "[em2_07]",
            "[em2_08]",
            "[em2_09]",
            "[em2_10]",
            "[em2_11]",
            "[em2_12]",
            "[em2_13]",
            "[em2_14]",
            "[em2_15]",
            "[em2_16]",
            "[em2_17]",
            "[em2_18]",
            "[em2_19]",
            "[em2_20]"

    };

    static {
        // Static initialisers run in text order, so this block must stay below the imgNames
        // declaration or the array would still be null here.
        imgNamesList = Arrays.asList(imgNames);
    }

    //正则表达式
    public static Pattern pattern = Pattern.compile("\\[em2_[0-2][0-9]\\]");

    /**
     * 添加表情
     *
     * @param context
     * @param editText
     * @param positon
     */
    public static void addEmoji(Context context, EditText editText, int positon) {

        // positon indexes imgNames, so it must lie in 0 to 19; e.g. "ab" with the cursor at 1 and
        // position 2 becomes "a[em2_03]b".
        String imgName = imgNames[positon];
        int index = editText.getSelectionStart();// 获取光标所在位置
        String oldMsg = editText.getText().toString();
        String tempOne = oldMsg.substring(0, index);
        String tempTwo = oldMsg.substring(index, oldMsg.length());
        SpannableString ss = new SpannableString(tempOne + imgName + tempTwo);
        ss = EmojiUtil.parseFaceMsg(context, ss);
        // setText replaces every span, so parseFaceMsg re-scans the whole string rather than only
        // the new token; the cursor then lands at 1 + 8 = 9 in the example.
        editText.setText(ss);
        editText.setSelection(index + imgName.length());

    }

    /**
     * 弹幕添加表情
     *
     * @param context
     * @param editText
     * @param positon
     */
    public static void danMuAddEmoji(Context context, EditText editText, int positon) {
        int inputLength = editText.getText().toString().length();
        // Inserts only when the room left under MAX_INPUT_COUNT is at least EMOJI_CHAR_COUNT;
        // otherwise the call changes nothing.
        if ((DLChatConstants.MAX_INPUT_COUNT - inputLength >= DLChatConstants.EMOJI_CHAR_COUNT)) {
            String imgName = imgNames[positon];
            int index = editText.getSelectionStart();// 获取光标所在位置
            String oldMsg = editText.getText().toString();
            String tempOne = oldMsg.substring(0, index);
            String tempTwo = oldMsg.substring(index, oldMsg.length());
            SpannableString ss = new SpannableString(tempOne + imgName + tempTwo);
            ss = EmojiUtil.parseFaceMsg(context, ss);
            editText.setText(ss);
            // The cursor goes after the token but is held at MAX_INPUT_COUNT when that position
            // would lie beyond it.
            if (imgName.length() + index <= DLChatConstants.MAX_INPUT_COUNT) {
                editText.setSelection(index + imgName.length());
            } else {
                editText.setSelection(DLChatConstants.MAX_INPUT_COUNT);
            }
        }

    }

    /**
     * 删除一个表情或者一个字符
     */
    public static void deleteInputOne(EditText editText) {
        Editable editable = editText.getText();
        int editTextLength = editable.length();
        //异常判断
        if (editTextLength <= 0)
            return;
        //获取此刻光标的位置
        int cursorLocation = editText.getSelectionStart();
        //如果光标是在首部直接返回
        if (cursorLocation == 0)
            return;
        // Only text before the cursor is searched, so lastIndexOf finds the token start nearest to
        // it.
        String strSub = editable.toString().substring(0, cursorLocation);
        int length;
        //如果大于等于8，表明可能是表情,根据正则判断是不是表情，是表情直接截取8个
        if (strSub.length() >= 8) {
            // For "hi[em2_05]" with the cursor at 10, start is 2 and end 10, so the token is
            // checked; with no "[em2_" start is -1 and end 7, which cannot equal a cursor of at
            // least 8.
            int start = strSub.lastIndexOf("[em2_");
            int end = start + 8;
            if (end == cursorLocation) {
                //判断是不是
                String expression = editable.toString().substring(start, end);
                Matcher matcher = pattern.matcher(expression);
                // The substring already begins with "[em2_"; find also checks the two digits and
                // the closing bracket, so "[em2_0x]" loses only one character.
                if (matcher.find()) {
                    //是表情
                    length = 8;
                    //删除表情其他长度也是8
                    editable.delete(cursorLocation - length, cursorLocation);
                } else {
                    //不是表情
                    length = 1;
                    //删除普通字符
                    editable.delete(cursorLocation - length, cursorLocation);
                }
            } else {
                length = 1;
                editable.delete(cursorLocation - length, cursorLocation);
            }
        } else {
            length = 1;
            editable.delete(cursorLocation - length, cursorLocation);
        }
    }

    /**
     * 将spannableString的表情包替换成表情图片
     *
     * @param context
     * @param spannableString
     * @return
     */
    public static SpannableString parseFaceMsg(Context context, SpannableString spannableString) {

        // A token that fits the pattern but is absent from imgNamesList gets index -1 and stays
        // plain text.
        Matcher matcher = pattern.matcher(spannableString.toString());

        while (matcher.find()) {
            String key = matcher.group();
            int index = imgNamesList.indexOf(key);
            if (index != -1) {
                // imgs shares the index of imgNames, so "[em2_05]" takes its image from imgs[4].
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[index]);
                // 调整到适合大小
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                // The span covers exactly the token's characters, so the text length is unchanged
                // and deleteInputOne can still find the token.
                spannableString.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        // The instance passed in is returned, now carrying the spans.
        return spannableString;
    }
}
