package com.pritaren.liveplus.core.entity;

import java.util.LinkedList;

/**
 * The files a local replay package was unpacked into.
 */
public class LivePlusRecordUnzipBean {
    private LinkedList<String> files;

    public LivePlusRecordUnzipBean(LinkedList<String> files) {
        this.files = files;
    }

    public LinkedList<String> getFiles() {
        return files;
    }
}
