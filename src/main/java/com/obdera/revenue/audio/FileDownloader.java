/*
 * Copies a URL's body into a local file on a background thread: download first checks both strings
 * and creates an empty target file, then DownloadThread streams the HTTP response into it with
 * Apache HttpClient and deletes the file if anything fails.
 */
package com.obdera.revenue.audio;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class FileDownloader {
	private String path;
	private String url;
	private File file;

	public FileDownloader(String url, String path) {
		this.url = url;
		this.path = path;
	}

	public void download() {
		if (StringUtil.isEmpty(url) || StringUtil.isEmpty(path)) {
			return;
		}
		file = new File(path);
		// The empty file exists from this point, before any bytes arrive.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		new DownloadThread().start();
	}

	class DownloadThread extends Thread {

		@Override
		public void run() {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			// Connect and read timeouts are both 5000 ms.
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
			try {
				HttpGet httpGet = new HttpGet(url);
				HttpResponse response = client.execute(httpGet);
				InputStream in = response.getEntity().getContent();
				if (in != null) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						int len;
						byte[] buffer = new byte[1024];
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.flush();
					} finally {
						out.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed transfer removes the partly written file.
				file.delete();
			} finally {
				// Runs on success and on failure, closing the client's connections.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
