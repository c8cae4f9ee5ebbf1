/*
 * Posts the same JSON body as its parent, gzip-compressed in memory, labelled
 * application/octet-stream and flagged as a zip request. The constructor switches the charset to
 * ISO-8859-1 after the parent has set UTF-8.
 */
package com.jalsaria.network.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class ZippedPostRequest extends PostRequest {
	
	public ZippedPostRequest(String partialUrl,
			Map<String, String> parameters, Map<String, Map<String, String>> aryParams) {
		super(partialUrl, parameters, aryParams);
		
		charset = "ISO-8859-1";
	}

	@Override
	public String getContentType() {
		return "application/octet-stream";
	}

	@Override
	public int writeContent(OutputStream os) {
		String postData = getRawPostData();
		int length = 0;
		if (postData != null) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gos = new GZIPOutputStream(bos);
				gos.write(postData.getBytes());
				// Closing the gzip stream finishes the compressed data before toByteArray reads
				// it; the returned length counts compressed bytes.
				gos.close();
				byte[] content = bos.toByteArray();
				os.write(content);
				os.flush();
				length = content.length;
			} catch (IOException e) {
				// TODO 日志
			}
		}
		return length;
	}
	
	@Override
	public boolean isZipRequest() {
		return true;
	}
}
