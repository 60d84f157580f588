// Stand-in for the CC (bokecc) SDK's DRM content parser: writes the stream read from its source to
// the player, from the offset asked for, with the range headers. The stand-in cloud serves its
// media unprotected, so the bytes pass as they come (there is nothing to decrypt).
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

class DRMContentParser {
    private final DRMInputStreamReader reader;
    private long start;
    private long offset;

    DRMContentParser(DRMInputStreamReader reader) {
        this.reader = reader;
    }

    void initialize(long start, int flags) {
        this.start = start;
        this.offset = start;
    }

    long getOffset() {
        return offset;
    }

    Map<String, String> createHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        String type = reader.getContentType();
        headers.put("Content-Type", type == null ? "application/octet-stream" : type);
        headers.put("Accept-Ranges", "bytes");
        long length = reader.getContentLength();
        if (length >= 0 && start > 0) {
            headers.put("Content-Range", "bytes " + start + "-" + (start + length - 1) + "/" + (start + length));
        }
        return headers;
    }

    void parse(OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                offset += n;
            }
            out.flush();
        } finally {
            reader.close();
        }
    }
}
