// Stand-in for the analytics SDK's response holder whose result type CallbackAsyncTask passes to its callback.
package u.aly;

public interface bn {
	/** the result */
	interface a {
	}
}
