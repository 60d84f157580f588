/*
 * Serves DRM-protected content through a local HTTP handler. handle reads a "url" query parameter
 * and an optional Range start offset, opens a DRMInputStreamReader at that offset, wraps it in a
 * DRMContentParser, and sets the status and headers. The body is written later by an
 * EntityTemplate whose writeTo streams parser output. On I/O failures that do not look like the
 * client leaving, reWrite reopens at the parser's current offset and resumes. Fields such as
 * parser, start, outstream and isClosed are shared by handle, writeTo and reWrite, and
 * disconnect's isClosed flag stops further writing and retries.
 */
package com.bokecc.sdk.mobile.drm;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import com.bokecc.sdk.mobile.exception.DRMException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class define the drm content request handler.
 * 
 */
class DRMRequestHandler implements HttpRequestHandler {
	private DRMContentParser parser;
	private long start;
	private Map<String, String> paramsMap;
	OutputStream outstream;
	/**
	 * A value of -1 means retries are not capped.
	 */
	int retryCountMax = -1;
	/**
	 * Set back to 0 at the start of each body write.
	 */
	int retryTimes;
	private boolean isClosed = false;
	private HttpResponse response;
	private HttpRequest request;

	/**
	 * For example, "url=a%2Fb&k" yields url mapped to "a/b" and k mapped to "".
	 */
	private Map<String, String> getRequestParams(String queryStr) {
		String[] paramsArr = queryStr.split("&");
		Map<String, String> params = new HashMap<String, String>();
		for (String p : paramsArr) {
			String[] valueStrArr = p.split("=");
			if (valueStrArr.length == 1) {
				params.put(valueStrArr[0], "");
			} else {
				params.put(valueStrArr[0], urlDecode(valueStrArr[1].trim()));
			}
		}
		return params;
	}

	private void reWrite() {
		// The counter only advances when a cap is set; with a cap of 3, the fourth call
		// disconnects instead of retrying.
		if (retryCountMax != -1 && ++retryTimes > retryCountMax) {
			disconnect();
			return;
		}

		if (isClosed) {
			return;
		}
		try {
			// Resumes from where the previous parser stopped, so the client keeps receiving one
			// continuous stream.
			start = parser.getOffset();
			DRMInputStreamReader inputReader = new DRMInputStreamReader();
			boolean isSuccess = inputReader.initialize(paramsMap.get("url"),
					start);
			if (!isSuccess) {
				response.setStatusCode(400);
				return;
			}

			parser = new DRMContentParser(inputReader);
			parser.initialize(start, 0);

			parser.parse(outstream);
		} catch (Exception e) {
			if (isClosed) {
				return;
			}
			// Messages like "sendto fail", "Broken pipe" or "Connection reset" mean the peer went
			// away, so no retry happens. Other I/O or DRM failures wait five seconds and call
			// reWrite again.
			if (e instanceof IOException || e instanceof DRMException) {
				if (e.getMessage() != null
						&& !"input read error".equals(e.getMessage())) {
					if (e instanceof SocketException
							&& e.getMessage().contains("sendto fail")
							|| e.getLocalizedMessage().contains("Broken pipe")
							|| e.getLocalizedMessage().contains(
									"Connection reset")) {
						return;
					}
				}

				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					// Restores the interrupt flag and gives up the retry.
					Thread.currentThread().interrupt();
					return;
				}
				reWrite();
			} else {
				return;
			}
		}
	}

	/**
	 * Closes the previous request's stream, then clears isClosed so the new request can proceed.
	 */
	private void reset() {
		disconnect();
		start = 0;
		parser = null;
		isClosed = false;
	}

	/**
	 * Returns "" if UTF-8 decoding is unavailable.
	 */
	private String urlDecode(String str) {
		String tmp = "";
		try {
			tmp = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return tmp;
	}

	/**
	 * Disconnect the connection.
	 */
	public void disconnect() {
		// Set before closing, so errors raised by the close in a running write are seen as
		// deliberate and not retried.
		isClosed = true;
		try {
			if (outstream != null)
				outstream.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Handle the request of drm content.
	 */
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		try {
			String uri = request.getRequestLine().getUri();
			// Requests without "url", or arriving while closed, get this fixed text body and no
			// status change.
			if (!uri.contains("url") || isClosed) {
				response.setEntity(new StringEntity("url\u6d93\u5d85\u74e8\u9366\ufffd", "UTF-8"));
				return;
			}
			reset();
			this.response = response;
			this.request = request;
			if (request.containsHeader("Range")) {
				String str = request.getFirstHeader("Range").toString();
				// For a header such as "Range: bytes=500-", the text between "=" and "-" is "500",
				// so start becomes 500.
				if (str != null && str.indexOf("=") > 0) {
					str = str.substring(str.indexOf("=") + 1, str.indexOf("-"));
					try {
						start = Long.parseLong(str);
					} catch (NumberFormatException e) {
						response.setStatusCode(400);
						return;
					}
				}
			}

			try {
				// With no "?", indexOf gives -1 and the whole URI is parsed as the query.
				String tmpStr = uri.substring(uri.indexOf("?") + 1,
						uri.length());
				paramsMap = getRequestParams(tmpStr);
			} catch (NullPointerException e) {
				response.setStatusCode(400);
				return;
			}

			DRMInputStreamReader inputReader = new DRMInputStreamReader();
			boolean isSuccess = inputReader.initialize(paramsMap.get("url"),
					start);
			if (!isSuccess) {
				response.setStatusCode(400);
				return;
			}
			parser = new DRMContentParser(inputReader);
			try {
				parser.initialize(start, 0);
			} catch (Exception e) {
				response.setStatusCode(400);
				return;
			}

			int statusCode;
			// A nonzero start offset answers 206 Partial Content.
			if (start > 0) {
				statusCode = 206;
			} else {
				statusCode = 200;
			}
			response.setStatusCode(statusCode);

			Map<String, String> headers = parser.createHeaders();

			for (Map.Entry<String, String> entry : headers.entrySet()) {
				response.addHeader(entry.getKey(), entry.getValue());
			}
			// HTTP date format, in GMT and US locale, for the Last-Modified header.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

			if (inputReader.getLastModified() > 0) {
				response.addHeader("Last-Modified",
						sdf.format(new Date(inputReader.getLastModified())));
			}
			// Runs when the body is sent, after handle returns, so it records outstream here for
			// reWrite and disconnect.
			ContentProducer receiver = new ContentProducer() {
				public void writeTo(OutputStream out) throws IOException {
					retryTimes = 0;
					outstream = out;
					if (isClosed) {
						return;
					}

					try {
						parser.parse(out);
					} catch (Exception e) {
						if (isClosed) {
							return;
						}
						if (e instanceof IOException
								|| e instanceof SocketTimeoutException) {
							if (e.getMessage() != null
									&& !"input read error".equals(e
											.getMessage())) {
								if (e instanceof SocketException
										&& e.getMessage().contains("sendto fail")
										|| e.getLocalizedMessage().contains(
												"Broken pipe")
										|| e.getLocalizedMessage().contains(
												"Connection reset")) {
									return;
								}
							}

							reWrite();
						} else {
							return;
						}
					}
				}
			};

			EntityTemplate entity = new EntityTemplate(receiver);
			response.setEntity(entity);
		} catch (Exception e) {
			// Any other setup failure becomes a 400 response.
			response.setStatusCode(400);
			return;
		}
	}

	void setRetryCount(int retryCount) {
		retryCountMax = retryCount;
	}

	/**
	 * handle rejects requests while closed, so this lets the handler serve again after disconnect.
	 */
	public void resetCloseFlag() {
		isClosed = false;
	}
}
