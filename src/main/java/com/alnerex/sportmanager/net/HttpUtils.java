/*
 * Sends form fields and files in one multipart/form-data POST over HttpURLConnection and returns
 * the whole reply as a UTF-8 string. post writes one part per field, then one part per file; a key
 * may list several files, and each becomes its own part under that name. It writes the closing
 * delimiter and closes the output before it reads any reply.
 */
package com.alnerex.sportmanager.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Blocking multipart POST; run it off the main thread.
 */
public class HttpUtils {

	/**
	 * Separates the parts of the body, so it must not occur inside any field value or any file's
	 * bytes.
	 */
	private static final String BOUNDARY = "----SportManagerBoundary7d4a6d158c9";
	/**
	 * Multipart headers and delimiters end in CRLF.
	 */
	private static final String LINE_END = "\r\n";

	/**
	 * Posts the fields and files as multipart/form-data and returns the reply body.
	 */
	public static String post(String url, Map<String, String> params,
			Map<String, List<File>> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				StringBuilder sb = new StringBuilder();
				sb.append("--").append(BOUNDARY).append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
						.append("\"").append(LINE_END);
				sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
				sb.append(LINE_END);
				sb.append(entry.getValue()).append(LINE_END);
				// Header and value go out as UTF-8 bytes, so non-ASCII names and values keep their
				// encoding.
				out.write(sb.toString().getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (Map.Entry<String, List<File>> entry : files.entrySet()) {
				for (File file : entry.getValue()) {
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"; filename=\"").append(file.getName()).append("\"")
							.append(LINE_END);
					sb.append("Content-Type: application/octet-stream").append(LINE_END);
					sb.append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					// Ends the file's data before the next delimiter line.
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
		}
		// The trailing "--" marks the last part; with null or empty maps the body is only this
		// line.
		out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
		out.flush();
		out.close();

		// An HTTP error status makes getInputStream throw IOException instead of returning a body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			reply.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		return reply.toString("UTF-8");
	}

}
