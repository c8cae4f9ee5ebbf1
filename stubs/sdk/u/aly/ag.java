// Stand-in for the analytics SDK's enum of the struct that the Record schemes read and write, kept as its wire number.
package u.aly;

public final class ag {
	private final int v;

	private ag(int v) {
		this.v = v;
	}

	public static ag a(int v) {
		return new ag(v);
	}

	public int a() {
		return v;
	}
}
