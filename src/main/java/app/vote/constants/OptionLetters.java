/*
 * The five option letters, indexed 0 to 4, that VoteUtils converts.
 */
package app.vote.constants;

/**
 * 投票选项字母
 */

public class OptionLetters {
    public static String[] letters = new String[]{"A", "B", "C", "D", "E"};
}
