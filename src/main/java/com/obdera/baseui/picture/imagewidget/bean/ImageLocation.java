package com.obdera.baseui.picture.imagewidget.bean;

/**
 * On-screen rectangle an image is shown from, the same as info.ImageLocation.
 */
public class ImageLocation extends com.obdera.baseui.picture.imagewidget.info.ImageLocation {
}
