// Stand-in for the analytics SDK struct that the app's Duration schemes read and write.
package u.aly;

public class ay extends bz {
	public String a;
	public long b;

	public ay() {
		super(new unnamed.DurationStandardSchemeFactory(), new unnamed.DurationTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean i() { return isset.get(1); }
	public void j() {}
	public static dd k() { return new dd(); }
	public static ct l() { return new ct(11, 1); }
	public static ct m() { return new ct(10, 2); }
}
