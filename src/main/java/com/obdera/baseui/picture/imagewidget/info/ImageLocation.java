package com.obdera.baseui.picture.imagewidget.info;

/**
 * On-screen rectangle an image is shown from (its thumbnail): left, top, width, height in pixels.
 */
public class ImageLocation {
    public int locX;
    public int locY;
    public int width;
    public int height;
}
