package image.preview.widget.popup;

import android.content.Context;

import com.obdera.baseui.picture.imagewidget.model.PreviewInfo;
import com.obdera.revenue.localimage.ui.ImageViewerPopup;

/**
 * Full-screen preview of local pictures: the project's ImageViewerPopup, opened from a PreviewInfo.
 */
public class ImagePreviewPopup extends ImageViewerPopup {

    public ImagePreviewPopup(Context context, PreviewInfo info) {
        super(context, info);
    }
}
