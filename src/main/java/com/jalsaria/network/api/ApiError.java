package com.jalsaria.network.api;

/**
 * Why a request gave no answer: the text of the server's answer, null when none came.
 */
public class ApiError {

	/**
	 * Null when no answer came at all, not just an empty one.
	 */
	private String message;

	public ApiError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
