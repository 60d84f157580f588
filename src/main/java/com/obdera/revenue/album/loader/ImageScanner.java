/*
 * Gathers the images that sit in the same folder as a given file and wraps them in an ImageSet for
 * a viewer. getImageSet checks that the file exists, and scanDirectory lists the parent folder and
 * keeps regular files that pass isImageFile, noting where the given file appears. createImageSet
 * then builds a local set with a zero location and the start index clamped to at least 0.
 */
package com.obdera.revenue.album.loader;

import android.text.TextUtils;

import com.obdera.baseui.picture.imagewidget.info.ImageLocation;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 说明：扫描图库
 */
public class ImageScanner {
    /**
     * 扫描图库，指定当前打开的图像
     *
     * @param defaultPath 指定当前打开的图像
     * @return 图像集合，文件不存在或目录中没有图片时返回 null
     */
    public static com.obdera.baseui.picture.imagewidget.bean.ImageSet getImageSet(String defaultPath) {
        if (!FileUtil.isFileExist(defaultPath)) {
            return null;
        }
        ArrayList<String> imagePaths = new ArrayList<>();
        int currentIndex = scanDirectory(imagePaths, defaultPath);
        // An empty folder listing gives null; otherwise the set starts at the given file.
        return ListUtils.isEmpty(imagePaths) ? null : createImageSet(imagePaths, currentIndex);
    }
    /**
     * 判断是否为支持的图片格式：jpg、jpeg、png、bmp、gif 以及 ico 开头的后缀
     */
    public static boolean isImageFile(String filePath) {
        // Dots are stripped from the extension; the comparisons are case-sensitive, so "JPG" is
        // not accepted, while any suffix beginning with "ico", such as "icon", is.
        String suffix = FileUtil.getFileExtension(StringUtil.stringNotNil(filePath)).replace(".", "");
        if (!TextUtils.isEmpty(suffix)) {
            if (TextUtils.equals(suffix, "jpg") || TextUtils.equals(suffix, "jpeg") || TextUtils.equals(suffix, "png") ||
                    TextUtils.equals(suffix, "bmp") || TextUtils.equals(suffix, "gif") || suffix.startsWith("ico")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扫描当前文件所在目录中的图片，返回当前文件在列表中的下标，未找到时返回 -1
     */
    public static int scanDirectory(ArrayList<String> imagePaths, String currentImagePath) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        } else {
            // The list passed in is emptied first, so repeated scans do not accumulate paths.
            imagePaths.clear();
        }
        File parent = new File(currentImagePath).getParentFile();
        int imageIndex = -1;
        if (parent != null) {
            // Order follows File.listFiles, which gives no guaranteed sort order.
            File[] files = parent.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.isFile() && isImageFile(file.getPath())) {
                        imagePaths.add(file.getPath());
                        // Records the index of the first match only, as the position it takes once
                        // added.
                        if (imageIndex < 0 && currentImagePath.equals(file.getPath())) {
                            imageIndex = imagePaths.size() - 1;
                        }
                    }
                }
            }
        }
        return imageIndex;
    }

    private static com.obdera.baseui.picture.imagewidget.bean.ImageSet createImageSet(ArrayList<String> imagePaths, int currentIndex) {
        com.obdera.baseui.picture.imagewidget.bean.ImageSet imageSet = new com.obdera.baseui.picture.imagewidget.bean.ImageSet();
        imageSet.isLocal = true;
        int[] ints = new int[2];
        ImageLocation locs = new ImageLocation();
        locs.locX = ints[0];
        locs.locY = ints[1];
        locs.width = 0;
        locs.height = 0;
        imageSet.imagePaths = imagePaths;
        imageSet.isLocal = true;
        imageSet.locs = locs;
        // An index of -1 becomes 0, for example when the given path exists but is not an image, so
        // the viewer opens on the first image.
        imageSet.index = Math.max(0, currentIndex);
        return imageSet;
    }

}
