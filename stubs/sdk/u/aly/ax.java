// Stand-in for the analytics SDK struct that the app's Record schemes read and write.
package u.aly;

public class ax extends bz {
	public int a;
	public String b;
	public String c;
	public double d;
	public double e_2;
	public String f;
	public int g;
	public String h;
	public ag i;
	public String j;
	public bg k;

	public ax() {
		super(new unnamed.RecordStandardSchemeFactory(), new unnamed.RecordTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public void k(boolean v) { isset.set(10, v); }
	public boolean e() { return isset.get(0); }
	/**
	 * Thrift tests object fields b, c, f, h, i, j, k non-null instead.
	 */
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public boolean o() { return isset.get(3); }
	public boolean r() { return isset.get(4); }
	public boolean u() { return isset.get(5); }
	public boolean x() { return isset.get(6); }
	public boolean A() { return isset.get(7); }
	public boolean D() { return isset.get(8); }
	public boolean G() { return isset.get(9); }
	public boolean J() { return isset.get(10); }
	public void K() {}
	public static dd L() { return new dd(); }
	public static ct M() { return new ct(8, 1); }
	public static ct N() { return new ct(11, 2); }
	public static ct O() { return new ct(11, 3); }
	public static ct P() { return new ct(4, 4); }
	public static ct Q() { return new ct(4, 5); }
	public static ct R() { return new ct(11, 6); }
	public static ct S() { return new ct(8, 7); }
	public static ct T() { return new ct(11, 8); }
	public static ct U() { return new ct(8, 9); }
	public static ct V() { return new ct(11, 10); }
	public static ct W() { return new ct(12, 11); }
}
