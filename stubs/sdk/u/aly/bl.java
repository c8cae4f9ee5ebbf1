// Stand-in for the analytics SDK's request worker that CallbackAsyncTask runs.
package u.aly;

public interface bl {
	/** Sends the request and gives the result. */
	bn.a a(bm request);

	/** Told before the request starts and given its result. */
	interface a {
		void a();

		void a(bn.a result);
	}
}
