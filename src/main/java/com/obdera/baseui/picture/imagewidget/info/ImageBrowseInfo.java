package com.obdera.baseui.picture.imagewidget.info;

import java.util.ArrayList;

/**
 * What an image viewer shows: the image paths, whether they are local files, the page to start
 * on and the rectangle the images open from.
 */
public class ImageBrowseInfo {
    public ArrayList<String> imagePaths;
    public boolean isLocal;
    public ImageLocation locs;
    public int index;
}
