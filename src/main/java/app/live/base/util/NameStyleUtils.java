/*
 * Picks a chat sender's head icon and name color from the role string.
 */
package app.live.base.util;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.obdera.revenue.R;

/**
 * 聊天里按发送人角色区分的样式：老师（主讲 publisher、主持人 host）、助教（teacher）与学员的头像和名字颜色
 */
public class NameStyleUtils {

    public static int getHeadRes(String userRole) {
        // equals is called on the literal, so a null role raises no exception and falls through to
        // user_head_icon.
        if ("publisher".equals(userRole) || "host".equals(userRole)) {
            return R.drawable.liveplus_teacher;
        } else if ("teacher".equals(userRole)) {
            return R.drawable.liveplus_assistant;
        }
        return R.drawable.user_head_icon;
    }

    public static ForegroundColorSpan createColorSpan(String userRole) {
        if ("publisher".equals(userRole) || "host".equals(userRole) || "teacher".equals(userRole)) {
            // teacher shares the highlight color with publisher and host here, though getHeadRes
            // gives it its own icon.
            return new ForegroundColorSpan(Color.parseColor("#FF6633"));
        }
        return new ForegroundColorSpan(Color.parseColor("#79808B"));
    }
}
