/*
 * Shows a confirm dialog whose title is the given text. Cancel closes it; OK closes it and
 * finishes the activity.
 */
package com.obdera.modules.liveplus.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.drawableres.LiveLayoutIds;
import app.drawableres.ViewIds;

import io.reactivex.disposables.CompositeDisposable;

public class NewLiveUtil<S> {

    private CompositeDisposable compositeDisposable;

    public static void setFinashDialog(final Activity context, String cancel) {
        if (context == null) {
            return;
        }
        try {
            final AlertDialog.Builder builder;
            AlertDialog dialog = null;
            View view = null;
            builder = new AlertDialog.Builder(context);
            // Builds the view from the finish-dialog layout. The passed string becomes the title
            // text.
            view = View.inflate(context, LiveLayoutIds.live_plus_finish_dialog_layout, null);

            TextView title = view.findViewById(ViewIds.new_live_title);
            title.setText(cancel);
            TextView dialog_cancel = view.findViewById(ViewIds.new_live_dialog_cancel);
            TextView dialog_ok = view.findViewById(ViewIds.new_live_dialog_ok);

            builder.setView(view);
            // builder.show creates and displays the dialog. The final reference lets both click
            // listeners dismiss it.
            final AlertDialog finalDalog = dialog = builder.show();

            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (finalDalog != null) {
                        finalDalog.dismiss();
                    }
                }
            });

            dialog_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (finalDalog != null) {
                        finalDalog.dismiss();
                    }
                    if (context != null) {
                        // Finishing comes after dismiss, so the dialog is not left attached to a
                        // finishing activity.
                        context.finish();
                    }
                }
            });
        } catch (Exception e) {
            // An exception during inflation or display is printed, and no dialog appears.
            e.printStackTrace();
        }
    }

}
