/*
 * String constants for the document and teacher video types and the HLS suffix.
 */
package com.obdera.liveplus.live.video;

public interface DLVideoConstants {
    String DOC_VIDEO_TYPE = "doc";
    String TEACHER_VIDEO_TYPE = "teacher";
    String VIDEO_SUFFIX_HLS = "hls";
}
