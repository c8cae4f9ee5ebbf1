// Stand-in for the analytics SDK's enum of the struct that the Record2 schemes read and write, kept as its wire number.
package u.aly;

public final class an {
	private final int v;

	private an(int v) {
		this.v = v;
	}

	/**
	 * Always a new instance, never null; thrift's lookup gives shared constants, or null.
	 */
	public static an a(int v) {
		return new an(v);
	}

	public int a() {
		return v;
	}
}
