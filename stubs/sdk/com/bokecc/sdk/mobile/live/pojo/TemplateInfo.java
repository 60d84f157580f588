// Stand-in for the CC (bokecc) live SDK's room template: which panels (document, chat, Q&A) the
// room has.
package com.bokecc.sdk.mobile.live.pojo;

import java.io.Serializable;

public class TemplateInfo implements Serializable {
    private final boolean doc;
    private final boolean chat;
    private final boolean qa;

    public TemplateInfo(boolean doc, boolean chat, boolean qa) {
        this.doc = doc;
        this.chat = chat;
        this.qa = qa;
    }

    public boolean hasDoc() {
        return doc;
    }

    public boolean hasChat() {
        return chat;
    }

    public boolean hasQa() {
        return qa;
    }
}
