/*
 * Supplies the board view owned by the manager's TBoardModular and applies snapshot and background
 * requests to it. The view is looked up in inflateViews and cached, so setDocBackgroundColor only
 * takes effect after a successful inflate. onSnapShot, by contrast, looks up the modular afresh on
 * each call.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;

public class LivePlusTDocImpl implements ILivePlusDoc {

    private View mDocView;

    @Override
    public View inflateViews(Context context) {
        LivePlusBoardModular tBoardModular = DLLivePlusICManager.getInstance().getTBoardModular();
        // If no modular is available, the cached view is left unchanged, so a first call in that
        // state returns null.
        if (tBoardModular != null) {
            mDocView = tBoardModular.getBoard();
        }
        if (mDocView != null) {
            mDocView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mDocView;
    }

    @Override
    public void onSnapShot(String msgId) {
        LivePlusBoardModular tBoardModular = DLLivePlusICManager.getInstance().getTBoardModular();
        if (tBoardModular != null) {
            tBoardModular.snapShot(msgId);
        }
    }

    @Override
    public void setDocBackgroundColor(final int color) {
        if (mDocView != null) {
            mDocView.setBackgroundColor(color);
        }
    }

    @Override
    public void onDestroy() {

    }
}
