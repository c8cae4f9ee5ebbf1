/*
 * Partial IHttpRequest that keeps the URL given at construction, a header map and a cancel flag,
 * leaving the rest to subclasses. By default it sends an empty body and is not zipped.
 */
package unnamed;

import android.util.Pair;

import com.jalsaria.network.impl.IHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseHttpRequest implements IHttpRequest {

    public static final String TAG = "BaseHttpRequest";

    public String baseUrl;
    /**
     * Set only by cancel() and not cleared here. This class just records it, so whatever runs the
     * request must poll isCanceled() to stop.
     */
    private boolean canceled;

    public BaseHttpRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Keyed by header name, so adding a name twice replaces the old value, and getHeaders yields
     * at most one pair per name.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    @Override
    public String getRawPostData() {
        return "";
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public String getUrl() {
        return baseUrl;
    }

    @Override
    public boolean isZipRequest() {
        return false;
    }

    @Override
    public void removeHeader(String key) {
        headers.remove(key);
    }

    @Override
    public List<Pair<String, String>> getHeaders() {
        // A fresh list is built on each call, so its order follows HashMap iteration rather than
        // the order of adding, and changing it leaves the map untouched.
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        for (String key : headers.keySet()) {
            list.add(new Pair<String, String>(key, headers.get(key)));
        }
        return list;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
