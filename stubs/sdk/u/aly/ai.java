// Stand-in for the analytics SDK struct that the app's Report schemes read and write.
package u.aly;

public class ai extends bz {
	public String a;
	public String b;
	public int c;
	public String d;
	public bc e_2;
	public String f;
	public String g;
	public String h;
	public String i;
	public int j;

	public ai() {
		super(new unnamed.ReportSchemeFactory(), new unnamed.ReportTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public boolean o() { return isset.get(3); }
	public boolean A() { return isset.get(7); }
	public boolean D() { return isset.get(8); }
	public boolean G() { return isset.get(9); }
	public void H() {}
	public static dd I() { return new dd(); }
	public static ct J() { return new ct(11, 1); }
	public static ct K() { return new ct(11, 2); }
	public static ct L() { return new ct(8, 3); }
	public static ct M() { return new ct(11, 4); }
	public static ct N() { return new ct(8, 5); }
	public static ct O() { return new ct(11, 6); }
	public static ct P() { return new ct(11, 7); }
	public static ct Q() { return new ct(11, 8); }
	public static ct R() { return new ct(11, 9); }
	public static ct S() { return new ct(8, 10); }
}
