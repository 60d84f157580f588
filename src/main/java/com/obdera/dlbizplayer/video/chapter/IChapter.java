/*
 * Describes a titled chapter and the sections listed beneath it.
 */
package com.obdera.dlbizplayer.video.chapter;

import java.util.List;

public interface IChapter<S extends ISection> {

    String getFirstTitle();

    List<S> getItemList();
}
