// Stand-in for the analytics SDK struct that the app's Size schemes read and write.
package u.aly;

public class ba extends bz {
	public int a;
	public int b;

	public ba() {
		super(new unnamed.SizeStandardSchemeFactory(), new unnamed.SizeTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean e() { return isset.get(0); }
	public boolean i() { return isset.get(1); }
	public void j() {}
	public static dd k() { return new dd(); }
	public static ct l() { return new ct(8, 1); }
	public static ct m() { return new ct(8, 2); }
}
