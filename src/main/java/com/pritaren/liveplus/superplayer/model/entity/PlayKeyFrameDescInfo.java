package com.pritaren.liveplus.superplayer.model.entity;

/**
 * A described key frame of a video.
 */
public class PlayKeyFrameDescInfo {
}
