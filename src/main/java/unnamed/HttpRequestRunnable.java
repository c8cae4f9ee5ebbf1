/*
 * Captures everything one HTTP request needs, so that HttpNetworkConnector.executeRequest can run
 * it later on whichever thread runs this Runnable.
 */
package unnamed;

import android.content.Context;

import com.jalsaria.network.impl.HttpNetworkConnector;
import com.jalsaria.network.impl.IHttpRequest;
import com.jalsaria.network.impl.IRequestStatusListener;

public final class HttpRequestRunnable implements Runnable {
    public HttpRequestRunnable(HttpNetworkConnector connector, Context context, IHttpRequest request, HttpNetworkConnector.IResponseHandler handler, IRequestStatusListener listener) {
        this.connector = connector;
        this.request = request;
        this.handler = handler;
        this.listener = listener;
        this.context = context;
    }

    @Override
	public final void run() {
        // The connector is passed explicitly because executeRequest is static. All five captured
        // values are forwarded unchanged, and none is checked for null here.
        HttpNetworkConnector.executeRequest(connector, context, request, handler, listener);
    }

    final Context context;
    final HttpNetworkConnector connector;
    final HttpNetworkConnector.IResponseHandler handler;
    final IRequestStatusListener listener;
    final IHttpRequest request;
}
