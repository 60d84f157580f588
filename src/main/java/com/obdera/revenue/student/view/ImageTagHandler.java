/*
 * Html.TagHandler that, for an img tag, takes the ImageSpan on the last character of the output,
 * normalises its source URL, records that URL in a shared list, and lays a ClickableSpan over the
 * same character. Clicking any image then opens the viewer over every source collected so far,
 * starting at that image's index.
 */
package com.obdera.revenue.student.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.obdera.revenue.init.config.AppConfig;
import com.obdera.revenue.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements Html.TagHandler {
	private Context appContext;
	List<String> sources = new ArrayList<String>();

	public ImageTagHandler(Context context) {
		appContext = context.getApplicationContext();
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			int len = output.length();
			// Only the final character is searched, so this depends on the image's character being
			// the most recent text appended.
			ImageSpan[] images = output.getSpans(len - 1, len,
					ImageSpan.class);
			String source = images[0].getSource();
			if (!TextUtils.isEmpty(source) && source.startsWith("//")) {
				if (AppConfig.useHttps) {
					source = "https:" + source;
				} else {
					source = "http:" + source;
				}
			}
			// The list is in document order and is shared by all click spans from this handler.
			sources.add(source);
			ClickableSpan span = new ImageClickSpan(appContext, source);
			output.setSpan(span, len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

	}

	private class ImageClickSpan extends ClickableSpan {
		private String url;
		private AudioPlayer imageBrowser;

		public ImageClickSpan(Context context, String url) {
			this.url = url;
			imageBrowser = new AudioPlayer(context);
		}

		@Override
		public void onClick(View widget) {
			// indexOf returns the first match, so when two images share a URL, both open the
			// viewer at the first one's position.
			int pos = sources.indexOf(url);
			imageBrowser.openViewer(sources, pos);
		}
	}
}
