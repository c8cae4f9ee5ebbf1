/*
 * Sends a body-carrying request that is never cached, writing the string from getRawPostData to
 * the output stream.
 */
package com.jalsaria.network.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class PostRequest extends RestHttpRequest {
	
	public PostRequest(String partialUrl, Map<String, String> parameters, Map<String, Map<String, String>> aryParams) {
		super(partialUrl, parameters, aryParams);
	}
	
	@Override
	public boolean isGetRequest() {
		return false;
	}

	/**
	 * Post without cache
	 */
	@Override
	public CACHE_POLICY getCachePolicy() {
		return CACHE_POLICY.CACHE_NOT_CACHEABLE;
	}

	@Override
	public int writeContent(OutputStream os) {
		String postData = getRawPostData();
		int length = 0;
		if (postData != null) {
			try {
				byte[] content = postData.getBytes();
				os.write(content);
				os.flush();
				// The count is set only after write and flush succeed, so it stays 0 for a null
				// body or an IOException.
				length = content.length;
			} catch (IOException e) {
				// TODO 日志
			}
		}
		
		return length;
	}
}
