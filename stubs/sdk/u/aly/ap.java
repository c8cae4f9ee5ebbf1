// Stand-in for the analytics SDK's enum of the struct that the AuthInfo schemes read and write, kept as its wire number.
package u.aly;

public final class ap {
	private final int v;

	private ap(int v) {
		this.v = v;
	}

	/**
	 * Always a new instance, never null; thrift's lookup gives shared constants, or null.
	 */
	public static ap a(int v) {
		return new ap(v);
	}

	public int a() {
		return v;
	}
}
