package com.jalsaria.network.api;

/**
 * Why a request gave no answer: the HTTP status (-1 when no answer came) and the text.
 */
public class ApiError {

	private int code;
	private String message;

	public ApiError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
