// Stand-in for the CC (bokecc) live SDK's description of a document uploaded to a room.
package com.bokecc.sdk.mobile.live.pojo;

import java.util.List;

public class RoomDocInfo {
    private final String docName;
    private final List<Page> pages;

    public RoomDocInfo(String docName, List<Page> pages) {
        this.docName = docName;
        this.pages = pages;
    }

    public String getDocName() {
        return docName;
    }

    public List<?> getPages() {
        return pages;
    }

    public static class Page {
        private final String src;

        public Page(String src) {
            this.src = src;
        }

        public String getSrc() {
            return src;
        }
    }
}
