package com.obdera.framework.player.entity;

/**
 * The kind of video the course player was opened for. CoursePlayeController holds one and clears
 * it with the rest of its state; nothing in the tree reads or sets its contents.
 */
public class VideoType {
}
