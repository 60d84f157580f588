/*
 * Mutable model for one row of the line picker, holding the text to display and whether that row
 * is currently selected.
 */
package com.obdera.live.component.popup.lines;

public class LiveLine {

    private String text;

    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
