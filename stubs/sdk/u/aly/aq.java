// Stand-in for the analytics SDK struct that the app's Item schemes read and write.
package u.aly;

public class aq extends bz {
	public String a;
	public String b;
	public String c;
	public long d;

	public aq() {
		super(new unnamed.ItemStandardSchemeFactory(), new unnamed.ItemTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean i() { return isset.get(1); }
	public boolean o() { return isset.get(3); }
	public void p() {}
	public static dd q() { return new dd(); }
	public static ct r() { return new ct(11, 1); }
	public static ct s() { return new ct(11, 2); }
	public static ct t() { return new ct(11, 3); }
	public static ct u() { return new ct(10, 4); }
}
