// Stand-in for the analytics SDK struct that the app's RequestCounts schemes read and write.
package u.aly;

public class aj extends bz {
	public int a;
	public int b;
	public int c;

	public aj() {
		super(new unnamed.RequestCountsSchemeFactory(), new unnamed.RequestCountsTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean e() { return isset.get(0); }
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public void m() {}
	public static dd n() { return new dd(); }
	public static ct o() { return new ct(8, 1); }
	public static ct p() { return new ct(8, 2); }
	public static ct q() { return new ct(8, 3); }
}
