/*
 * Callback the host implements to open an image tapped in a handout.
 */
package com.obdera.dlpaperlibrary.paper.listener;

import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;

public interface DLPaperBehaviorListener {
  void openImg(DLPaperView paperView, String imglink);
}
