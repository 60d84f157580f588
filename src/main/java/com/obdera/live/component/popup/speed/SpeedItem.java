/*
 * Mutable model for one playback speed option, holding the numeric speed that is shown and passed
 * on when chosen, plus its selected flag.
 */
package com.obdera.live.component.popup.speed;

public class SpeedItem {

    private float speed;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
