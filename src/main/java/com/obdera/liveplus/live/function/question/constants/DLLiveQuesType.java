/*
 * The three question kinds; they pick the type text and the result labels.
 */
package com.obdera.liveplus.live.function.question.constants;

public enum DLLiveQuesType {
    SINGLE,
    MULTIPLE,
    TRUE_FALSE

}
