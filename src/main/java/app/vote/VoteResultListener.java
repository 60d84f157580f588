/*
 * Callback taking a VoteResult, passed by VotePopupManager to its popup.
 */
package app.vote;

import app.vote.model.VoteResult;

public interface VoteResultListener {
    void onResult(VoteResult result);
}
