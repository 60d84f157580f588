package com.obdera.baseui.picture.imagewidget.model;

import com.obdera.baseui.picture.imagewidget.info.ImageBrowseInfo;

/**
 * What an image preview shows, the same as ImageBrowseInfo.
 */
public class PreviewInfo extends ImageBrowseInfo {
}
