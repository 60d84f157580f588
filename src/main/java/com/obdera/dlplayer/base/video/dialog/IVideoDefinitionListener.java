/*
 * Callbacks that VideoDefinitionPop fires when standard, high or full-high definition is picked.
 */
package com.obdera.dlplayer.base.video.dialog;

public interface IVideoDefinitionListener {
    /**
     *切换标清画质
     */
    void onSDVideoClick();

    /**
     *切换高清画质
     */
    void onHDVideoClick();

    /**
     *切换全高清画质
     */
    void onFHDVideoClick();


}
