// Stand-in for the CC (bokecc) live SDK's questionnaire handling over the socket.
package com.bokecc.sdk.mobile.live.socket;

public class SocketQuestionnaireHandler {
    public interface QuestionnaireListener {
        void onSubmitResult(boolean success, String message);
    }
}
