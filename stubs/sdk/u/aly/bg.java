// Stand-in for the analytics SDK struct that the app's AuthInfo schemes read and write.
package u.aly;

public class bg extends bz {
	public ap a;
	public int b;
	public String c;
	public String d;

	public bg() {
		super(new unnamed.AuthInfoStandardSchemeFactory(), new unnamed.AuthInfoTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean e() { return isset.get(0); }
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public boolean o() { return isset.get(3); }
	public void p() {}
	public static dd q() { return new dd(); }
	public static ct r() { return new ct(8, 1); }
	public static ct s() { return new ct(8, 2); }
	public static ct t() { return new ct(11, 3); }
	public static ct u() { return new ct(11, 4); }
}
