/*
 * Holds one marquee text entry built from a JSON object: its content, font size and color, each
 * read once in the constructor and changeable afterwards through setters.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑马灯实体类
 */
public class MarqueeText implements Serializable {
    private String content;
    private int font_size;
    private String color;

    /**
     * Each key is optional. A missing content or color becomes an empty string and a missing
     * font_size becomes 0, so a parsed object never holds null. A key that is present but cannot
     * be converted still throws JSONException.
     */
    public MarqueeText(JSONObject messageJson) throws JSONException {
        if (messageJson.has("content")) {
            this.content = messageJson.getString("content");
        } else {
            this.content = "";
        }

        if (messageJson.has("font_size")) {
            this.font_size = messageJson.getInt("font_size");
        } else {
            this.font_size = 0;
        }

        if (messageJson.has("color")) {
            this.color = messageJson.getString("color");
        } else {
            this.color = "";
        }

    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    @Override
    public String toString() {
        return "MarqueeText{" +
                "content='" + content + '\'' +
                ", font_size=" + font_size +
                ", color='" + color + '\'' +
                '}';
    }

}
