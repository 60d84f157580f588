/*
 * Contract for a document board component that supplies its view, takes snapshots by message id,
 * and accepts a background color.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;

public interface ILivePlusDoc{

    View inflateViews(Context context);

    void onSnapShot(String msgId);

    void setDocBackgroundColor(int color);

    void onDestroy();
}
