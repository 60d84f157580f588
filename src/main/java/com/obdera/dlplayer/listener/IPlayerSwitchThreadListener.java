/*
 * Single-method interface; an implementer supplies the work that doTask performs.
 */
package com.obdera.dlplayer.listener;

public interface IPlayerSwitchThreadListener {

    void doTask();//翻转线程
}
