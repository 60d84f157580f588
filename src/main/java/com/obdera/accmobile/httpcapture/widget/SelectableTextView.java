/*
 * A text view whose text can be long-pressed to select and copy, switched on in the constructor.
 * The one-argument constructor passes a null attribute set to the two-argument one, so both paths
 * turn selection on.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字可长按选择复制的 TextView
 */
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }
}
