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
		super(new unnamed.ReportSchemeFactory((byte) 0), new unnamed.ReportTupleSchemeFactory((byte) 0));
	}

	// set flags (one per field), validate (nothing to check here), headers
	public void a(boolean v) { isset.set(0, v); }
	public void b(boolean v) { isset.set(1, v); }
	public void c(boolean v) { isset.set(2, v); }
	public void d(boolean v) { isset.set(3, v); }
	public void e(boolean v) { isset.set(4, v); }
	public void f(boolean v) { isset.set(5, v); }
	public void g(boolean v) { isset.set(6, v); }
	public void h(boolean v) { isset.set(7, v); }
	public void i(boolean v) { isset.set(8, v); }
	public void j(boolean v) { isset.set(9, v); }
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
