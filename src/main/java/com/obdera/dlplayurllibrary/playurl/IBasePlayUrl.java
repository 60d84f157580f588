/*
 * Contract shared by play url sources: release frees whatever a source holds.
 */
package com.obdera.dlplayurllibrary.playurl;

public interface IBasePlayUrl {
    void release();
}
