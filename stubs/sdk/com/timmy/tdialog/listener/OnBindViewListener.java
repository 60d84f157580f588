// Stand-in for TDialog (com.timmy.tdialog, not served): fills the dialog's views once they exist.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
