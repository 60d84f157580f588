/*
 * Holds one playback definition option: its display name, the stream address built for it, and
 * whether it is the current choice, with plain getters and setters that do no validation.
 */
package com.obdera.liveplus.live.entry;

public class DefinitionEntity {
    private String definitionStream; // 清晰度拼接的流地址
    private String definitionName; // 清晰度名称
    private boolean isSelected; //是否是当前的选中项

    public String  getDefinitionName() {
        return definitionName;
    }

    public String getDefinitionStream() {
        return definitionStream;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public void setDefinitionStream(String definitionStream) {
        this.definitionStream = definitionStream;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
