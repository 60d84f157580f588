package com.pritaren.liveplus.superplayer.model.entity;

/**
 * The thumbnail sprite of a video.
 */
public class PlayImageSpriteInfo {
}
