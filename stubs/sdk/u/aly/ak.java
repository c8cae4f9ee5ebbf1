// Stand-in for the analytics SDK struct that the app's Session schemes read and write.
package u.aly;

public class ak extends bz {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e_2;
	public String f;
	public String g;
	public String h;
	public ba i;
	public boolean j;
	public boolean k;
	public String l;
	public String m;
	public long n;
	public String o;
	public String p;
	public String q;

	public ak() {
		super(new unnamed.SessionSchemeFactory(), new unnamed.SessionTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public void k(boolean v) { isset.set(9, v); }
	public void m(boolean v) { isset.set(10, v); }
	public void n(boolean v) { isset.set(11, v); }
	public void o(boolean v) { isset.set(12, v); }
	public void p(boolean v) { isset.set(13, v); }
	public void q(boolean v) { isset.set(14, v); }
	public void r(boolean v) { isset.set(15, v); }
	public void s(boolean v) { isset.set(16, v); }
	public boolean e() { return isset.get(0); }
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
	public boolean M() { return isset.get(11); }
	public boolean P() { return isset.get(12); }
	public boolean S() { return isset.get(13); }
	public boolean V() { return isset.get(14); }
	public boolean Y() { return isset.get(15); }
	public boolean ab() { return isset.get(16); }
	public void ac() {}
	public static dd ad() { return new dd(); }
	public static ct ae() { return new ct(11, 1); }
	public static ct af() { return new ct(11, 2); }
	public static ct ag() { return new ct(11, 3); }
	public static ct ah() { return new ct(11, 4); }
	public static ct ai() { return new ct(11, 5); }
	public static ct aj() { return new ct(11, 6); }
	public static ct ak() { return new ct(11, 7); }
	public static ct al() { return new ct(11, 8); }
	public static ct am() { return new ct(12, 9); }
	public static ct an() { return new ct(2, 10); }
	public static ct ao() { return new ct(2, 11); }
	public static ct ap() { return new ct(11, 12); }
	public static ct aq() { return new ct(11, 13); }
	public static ct ar() { return new ct(10, 14); }
	public static ct as() { return new ct(11, 15); }
	public static ct at() { return new ct(11, 16); }
	public static ct au() { return new ct(11, 17); }
}
