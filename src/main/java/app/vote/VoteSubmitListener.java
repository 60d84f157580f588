/*
 * Callback for a vote submission, given an int type and selected options.
 */
package app.vote;

import java.util.ArrayList;

public interface VoteSubmitListener {
    void onSubmit(int vType, ArrayList<Integer> selectOptions);
}
