// Stand-in for the analytics SDK struct that the app's Header schemes read and write.
package u.aly;

public class ar extends bz {
	public String a;
	public long b;
	public int c;

	public ar() {
		super(new unnamed.HeaderStandardSchemeFactory(), new unnamed.HeaderTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public void m() {}
	public static dd n() { return new dd(); }
	public static ct o() { return new ct(11, 1); }
	public static ct p() { return new ct(10, 2); }
	public static ct q() { return new ct(8, 3); }
}
