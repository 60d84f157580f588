/*
 * Converts between the letters in OptionLetters and their indices: single values through
 * toOptionLetter and optionIndex, whole answers through parseOptions (letters to index strings)
 * and toOptionLetters (index strings back to sorted letters). Example round trip: "CA" gives ["2",
 * "0"], which gives "AC".
 */
package app.vote.util;

import android.text.TextUtils;

import app.vote.constants.OptionLetters;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 投票工具类
 */

public class VoteUtils {
    // 返回ABCDE
    public static String toOptionLetter(int i) {
        // Out-of-range input gives a single space: 2 gives C, 7 gives a space. The bound 5 is
        // written out, so it must match the length of the letters array.
        if (i <= -1 || i >= 5) {
            return " ";
        } else {
            return OptionLetters.letters[i];
        }
    }

    // 找到ABCDE的索引
    public static int optionIndex(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return -1;
        } else {
            for (int i = 0; i < OptionLetters.letters.length; i++) {
                // Matching is exact and case-sensitive: "B" gives 1, while "b" or "AB" gives -1.
                if (OptionLetters.letters[i].equals(letter)) {
                    return i;
                }
            }

            return -1;
        }
    }

    // 拆分ABCDE
    public static String[] parseOptions(String options) {
        if (!TextUtils.isEmpty(options)) {
            // Example: " A C x" becomes "ACx", giving ["0", "2"]; unknown characters are dropped
            // and repeats kept, so "BB" gives ["1", "1"].
            String cleanOptions = options.trim().replace(" ", "");
            int length = cleanOptions.length();
            ArrayList<Integer> optionList = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                String letter = cleanOptions.substring(i, i + 1);
                if (!TextUtils.isEmpty(letter)) {
                    int index = optionIndex(letter);
                    if (index >= 0 && index < OptionLetters.letters.length) {
                        optionList.add(index);
                    }
                }
            }

            String[] result = new String[ListUtils.getSize(optionList)];
            for (int i = 0; i < result.length; i++) {
                result[i] = String.valueOf(optionList.get(i));
            }

            return result;
        } else {
            return new String[0];
        }
    }

    // 排序ABCDE
    public static String toOptionLetters(ArrayList<String> options) {
        StringBuilder result = new StringBuilder();
        if (!ListUtils.isEmpty(options)) {
            ArrayList<Integer> letterList = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                String optionStr = options.get(i);

                int index = -1;
                // A non-numeric entry makes Integer.valueOf throw a NumberFormatException, which
                // is logged and leaves the index at -1, so that entry is skipped like a null,
                // empty or out-of-range one; for example ["3", "0", "x", "9"] gives AD.
                try {
                    if (!TextUtils.isEmpty(optionStr)) {
                        index = Integer.valueOf(optionStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (index >= 0 && index < OptionLetters.letters.length) {
                    letterList.add(index);
                }
            }

            Collections.sort(letterList, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.intValue() >= o2.intValue() ? 1 : -1;
                }
            });

            for (Integer idx : letterList) {
                result.append(OptionLetters.letters[idx]);
            }
        }
        return result.toString();
    }
}
