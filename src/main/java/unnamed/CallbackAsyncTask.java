/*
 * Runs worker.a(request) on AsyncTask's background thread and reports to the optional callback:
 * its no-argument a() before the work and a(...) with the result after it.
 */
package unnamed;

import android.os.AsyncTask;

public final class CallbackAsyncTask extends AsyncTask {

    @Override
    protected final void onPostExecute(Object obj) {
        // The result is cast to u.aly.bn.a, so worker.a must return that type or null.
        if (callback != null)
            callback.a((u.aly.bn.a) obj);
    }

    @Override
    protected final void onPreExecute() {
        if (callback != null)
            callback.a();
    }

    public CallbackAsyncTask(u.aly.bl worker, u.aly.bm request, u.aly.bl.a callback)
    {
        this.worker = worker;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return worker.a(request);
    }

    final u.aly.bl worker;
    private u.aly.bl.a callback;
    private u.aly.bm request;
}
