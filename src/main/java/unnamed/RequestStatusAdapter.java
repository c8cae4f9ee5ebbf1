/*
 * A status listener that ignores start, progress, processing and cancel events. It forwards only
 * the finished result to HttpNetworkConnector.handleRequestDone with its connector.
 */
package unnamed;

import com.jalsaria.network.impl.HttpNetworkConnector;
import com.jalsaria.network.impl.IRequestStatusListener;

public final class RequestStatusAdapter implements IRequestStatusListener {

    @Override
    public final void onConnectionStart() {
    }

    @Override
    public final void onProcessingData() {
    }

    @Override
    public final void onReceiveData(long received, long total) {
    }

    @Override
    public final void onRequestDone(Object obj) {
        // The connector is passed explicitly because handleRequestDone is static. The result
        // object is passed through without any cast.
        HttpNetworkConnector.handleRequestDone(connector, obj);
    }

    final HttpNetworkConnector connector;

    public RequestStatusAdapter(HttpNetworkConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onCancel() {
    }
}
