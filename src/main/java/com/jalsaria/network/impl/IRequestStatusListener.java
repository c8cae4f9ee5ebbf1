package com.jalsaria.network.impl;

/**
 * Progress of one request run by HttpNetworkConnector.
 */
public interface IRequestStatusListener {

	void onConnectionStart();

	/**
	 * total is -1 when the answer's length is unknown.
	 */
	void onReceiveData(long received, long total);

	void onProcessingData();

	/** obj is what the response handler made of the answer. */
	void onRequestDone(Object obj);

	void onCancel();
}
