// Stand-in for the analytics SDK struct that the app's Record2 schemes read and write.
package u.aly;

public class am extends bz {
	public long a;
	public String b;
	public an c;

	public am() {
		super(new unnamed.RecordStandardSchemeFactory2(), new unnamed.RecordTupleSchemeFactory2());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public void b(boolean v) { isset.set(0, v); }
	public void c(boolean v) { isset.set(1, v); }
	public void d(boolean v) { isset.set(2, v); }
	public boolean e() { return isset.get(0); }
	/**
	 * Thrift counts c set when non-null instead.
	 */
	public boolean l() { return isset.get(2); }
	public void m() {}
	public static dd n() { return new dd(); }
	public static ct o() { return new ct(10, 1); }
	public static ct p() { return new ct(11, 2); }
	public static ct q() { return new ct(8, 3); }
}
