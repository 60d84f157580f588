/*
 * Declares four no-argument callbacks that a host of the pad chat screen implements.
 */
package com.bokecc.livemodule.padlive.chat;

public interface PadChatActionListener {

    void hideSoftKeyBord();

    void openCallService();

    void openSecKill();

    void openPrize();
}
