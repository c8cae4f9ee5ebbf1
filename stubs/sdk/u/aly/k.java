// Stand-in for the analytics SDK's key-value pair manager that the deferred put, flush and clear tasks call.
package u.aly;

public abstract class k {
	/** The manager the tasks act on. */
	public static k a(k m) {
		return m;
	}

	/** Flushes the stored pairs. */
	public abstract void a();

	/** Clears the stored pairs. */
	public abstract void b();

	/** Stores a pair. */
	public abstract void a(p v);
}
