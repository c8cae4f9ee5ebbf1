package unnamed;

import android.os.AsyncTask;

import u.aly.bl$a;
import u.aly.bn$a;

/**
 * Runs worker.a(request) off the main thread; the optional callback is told before start and gets
 * the result afterwards.
 */
public final class CallbackAsyncTask extends AsyncTask {

    @Override
    protected final void onPostExecute(Object obj) {
        if (callback != null)
            callback.a((bn$a) obj);
    }

    @Override
    protected final void onPreExecute() {
        if (callback != null)
            callback.a();
    }

    public CallbackAsyncTask(u.aly.bl worker, u.aly.bm request, bl$a callback)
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
    private bl$a callback;
    private u.aly.bm request;
}
