/*
 * Turns comma-separated option index strings into display labels, mapping each digit to a letter
 * or, for true/false questions, to a correct or wrong word.
 */
package com.obdera.liveplus.live.function.question.constants;

import android.text.TextUtils;

@SuppressWarnings("ALL")
public class DLLiveQuesHelper {

    public static String convertIndex2OptionText() {

        return null;
    }


    /**
     * Removes all commas, then reads each remaining character as one index, so "0,2" gives "A"
     * then "C" and returns "AC"; null or empty input returns an empty string. Each character must
     * be a decimal digit, or Integer.valueOf throws NumberFormatException.
     */
    public static String convertIndex2OptionText(String studOption, DLLiveQuesType questionType) {
        StringBuffer stringBuilder = new StringBuffer("");
        if (!TextUtils.isEmpty(studOption)) {
            studOption = studOption.replaceAll(",", "");

            int length = studOption.length();
            for (int i = 0; i < length; i++) {
                String integerStr = String.valueOf(studOption.charAt(i));
                int key = Integer.valueOf(integerStr);
                stringBuilder.append(getOptionTextByIndex(key, questionType));
            }
        }
        return stringBuilder.toString();
    }


    /**
     * A null type takes the letter branch. Indices 0 to 5 map to A through F, and true/false
     * accepts only 0 and 1. Any other index yields an empty string, which the caller appends as
     * nothing.
     */
    public static String getOptionTextByIndex(int key, DLLiveQuesType questionType) {
        String optionText = "";
        if (questionType != null && questionType == DLLiveQuesType.TRUE_FALSE){
            switch (key) {
                case 0:
                    optionText = "正确";
                    break;
                case 1:
                    optionText = "错误";
                    break;
                default:
                    break;
            }
        }else {
            switch (key) {
                case 0:
                    optionText = "A";
                    break;
                case 1:
                    optionText = "B";
                    break;
                case 2:
                    optionText = "C";
                    break;
                case 3:
                    optionText = "D";
                    break;
                case 4:
                    optionText = "E";
                    break;
                case 5:
                    optionText = "F";
                    break;
                default:
                    break;
            }
        }


        return optionText;
    }
}
