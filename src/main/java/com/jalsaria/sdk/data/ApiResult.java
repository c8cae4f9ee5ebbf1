package com.jalsaria.sdk.data;

/**
 * The server's answer envelope: {"result": ..., "error": 0, "message": ...}; error 0 means success.
 */
public class ApiResult<T> {

	private T result;
	/**
	 * Only 0 means success. Check it before using result.
	 */
	private int error;
	private String message;

	public T getResult() {
		return result;
	}

	public int getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}
}
