package com.obdera.liveplus.live.function.question;

/**
 * DESC：DLQuestionClickListener
 *
 */
public interface DLQuestionClickListener {

     /**
      * submitQuestion
      * @param quesId    quesId
      * @param answer    answer
      * @param type      type
      */
     void submitQuestion(String quesId, String answer, int type);
}
