/*
 * Display labels for the three question kinds, their type flags, and the comma that separates
 * option indices.
 */
package com.obdera.liveplus.live.function.question.constants;

public interface DLLiveQuesConstants {


    String SINGLE_QUES_TEXT = "单选";
    String MULTIPLE_QUES_TEXT = "多选";
    String TRUE_FALSE_QUES_TEXT = "判断";

    String SINGLE_QUES_FLAG = "0";
    String MULTIPLE_QUES_FLAG = "1";
    String TRUE_FALSE_QUES_FLAG = "3";

    String QUES_SPLIT = ",";

}
