/*
 * Two question tags, each returning a fixed integer code, 0 or 1, through value().
 */
package com.obdera.liveplus.live.function.question.constants;

public enum DLLiveQuesTag {
    FAST_QUESTION {
        @Override
        public int value() {
            return 0;
        }
    },
    EXERCISE_QUESTION {
        @Override
        public int value() {
            return 1;
        }
    };

    public abstract int value();
}
