/*
 * Serializable holder for one option's tally: an int option, its vote count and a percentage kept
 * as text, all set and read with no checks; toString prints all three.
 */
package app.vote.model;

import java.io.Serializable;

/**
 * 每个选项的统计数据
 */

public class VoteStatistics implements Serializable {
    private int count;
    private int option;
    /**
     * Kept as a String, so any formatting or numeric use is up to the caller.
     */
    private String percent;

    public int getCount() {
        return count;
    }

    public int getOption() {
        return option;
    }

    public String getPercent() {
        return percent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        return "VoteSingleStatisics{" +
                "count=" + count +
                ", option=" + option +
                ", percent='" + percent + '\'' +
                '}';
    }
}
