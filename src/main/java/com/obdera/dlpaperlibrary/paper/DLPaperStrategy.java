/*
 * Maps a load type to the DLRequestPaperListener that builds the request addresses and parameters
 * and parses the reply for DLPaperClientManager.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlpaperlibrary.paper.listener.DLRequestPaperListener;
import com.obdera.dlpaperlibrary.paper.strategy.NewPaper;
import com.obdera.dlpaperlibrary.paper.strategy.OldPaper;

public class DLPaperStrategy {

    private int mLoadPaperType;

    private DLRequestPaperListener mDlPaperListener;

    public DLPaperStrategy(int loadPaperType) {

        this.mLoadPaperType = loadPaperType;
    }

    public DLRequestPaperListener getPaper() {

        // Each call creates a new object. Any value except OLD_PAPER_PARAM, for example EMPTY (0)
        // or 5, yields NewPaper.
        switch (mLoadPaperType) {

            case DLPaperConfig.OLD_PAPER_PARAM:
                mDlPaperListener = new OldPaper();
                break;

            case DLPaperConfig.NEW_PAPER_PARAM:

                mDlPaperListener = new NewPaper();
                break;

            default:
                mDlPaperListener = new NewPaper();
                break;
        }

        return mDlPaperListener;
    }


}
