package com.obdera.baseui.picture.imagewidget.bean;

import com.obdera.baseui.picture.imagewidget.model.PreviewInfo;

/**
 * A set of images to preview, the same as PreviewInfo.
 */
public class ImageSet extends PreviewInfo {
}
