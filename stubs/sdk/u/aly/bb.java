// Stand-in for the analytics SDK struct that the app's Response schemes read and write.
package u.aly;

public class bb extends bz {
	public int a;
	public String b;
	public at c;

	public bb() {
		super(new unnamed.ResponseStandardSchemeFactory(), new unnamed.ResponseTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean e() { return isset.get(0); }
	/**
	 * Thrift: b and c set when non-null.
	 */
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public void m() {}
	public static dd n() { return new dd(); }
	public static ct o() { return new ct(8, 1); }
	public static ct p() { return new ct(11, 2); }
	public static ct q() { return new ct(12, 3); }
}
