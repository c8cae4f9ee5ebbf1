// Stand-in for the analytics SDK's enum of the struct that the Report schemes read and write, kept as its wire number.
package u.aly;

public final class bc {
	private final int v;

	private bc(int v) {
		this.v = v;
	}

	/**
	 * Always a new instance, never null; thrift's lookup gives shared constants, or null.
	 */
	public static bc a(int v) {
		return new bc(v);
	}

	public int a() {
		return v;
	}
}
