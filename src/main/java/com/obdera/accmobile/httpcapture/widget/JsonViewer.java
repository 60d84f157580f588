/*
 * Renders a JSON object as nested rows inside this vertical layout. setJson clears the old views
 * and calls addNode on the root. addNode adds one coloured row per value, and for an object or
 * array it also adds an indented child layout, filled depth-first by recursion. Tapping a
 * container row switches its child layout between visible and gone. Every level starts expanded.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 以树形展示 JSON：每个键一行，对象与数组的子项缩进显示，点击该行可折叠或展开
 */
public class JsonViewer extends LinearLayout {

    private static final int KEY_COLOR = Color.parseColor("#92278F");
    private static final int STRING_COLOR = Color.parseColor("#3AB54A");
    private static final int NUMBER_COLOR = Color.parseColor("#25AAE2");
    private static final int OTHER_COLOR = Color.parseColor("#F1592A");
    private final int indent;

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp converted to pixels and truncated; for example, a density of 2.75 gives 44.
        indent = (int) (16 * getResources().getDisplayMetrics().density);
    }

    public void setJson(JSONObject json) {
        removeAllViews();
        // The root has no key, so its row shows only its size summary, such as {3}.
        addNode(this, null, json);
    }

    private void addNode(LinearLayout parent, String key, Object value) {
        TextView row = new TextView(getContext());
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (key != null) {
            append(text, "\"" + key + "\"", KEY_COLOR);
            text.append(" : ");
        }
        // The row is added before its child layout, so it stays above its members even though its
        // text is set later.
        parent.addView(row);
        if (value instanceof JSONObject || value instanceof JSONArray) {
            boolean isObject = value instanceof JSONObject;
            int size = isObject ? ((JSONObject) value).length() : ((JSONArray) value).length();
            // A container row shows only its member count: a key "a" holding an array of two items
            // reads "a" : [2].
            text.append(isObject ? "{" : "[").append(String.valueOf(size)).append(isObject ? "}" : "]");
            row.setText(text);
            final LinearLayout children = new LinearLayout(getContext());
            children.setOrientation(VERTICAL);
            children.setPadding(indent, 0, 0, 0);
            parent.addView(children);
            if (isObject) {
                JSONObject object = (JSONObject) value;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String childKey = keys.next();
                    addNode(children, childKey, object.opt(childKey));
                }
            } else {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    // Array items use their index as the key, so element 0 shows as "0" in the key
                    // colour.
                    addNode(children, String.valueOf(i), array.opt(i));
                }
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    children.setVisibility(children.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            });
        } else {
            if (value instanceof String) {
                append(text, "\"" + value + "\"", STRING_COLOR);
            } else if (value instanceof Number) {
                append(text, String.valueOf(value), NUMBER_COLOR);
            } else {
                // Booleans and JSONObject.NULL end up here and show as true, false or null.
                append(text, String.valueOf(value), OTHER_COLOR);
            }
            row.setText(text);
        }
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        // The span covers only the newly appended text, so the earlier key and separator keep
        // their own colours.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
