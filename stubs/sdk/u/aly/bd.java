// Stand-in for the analytics SDK struct that the app's TimeRangeStandardScheme and TimeRangeTupleScheme read and write.
package u.aly;

import java.util.List;

public class bd extends bz {
	public String a;
	public long b;
	public long c;
	public long d;
	public List<ay> e_2;
	public List<aw> f;
	public be g;

	public bd() {
		super(new unnamed.TimeRangeStandardSchemeFactory(), new unnamed.TimeRangeTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean i() { return isset.get(1); }
	public boolean l() { return isset.get(2); }
	public boolean o() { return isset.get(3); }
	/**
	 * Thrift tests e_2, f and g non-null, not by flag.
	 */
	public boolean t() { return isset.get(4); }
	public boolean y() { return isset.get(5); }
	public boolean B() { return isset.get(6); }
	public void C() {}
	public static dd D() { return new dd(); }
	public static ct E() { return new ct(11, 1); }
	public static ct F() { return new ct(10, 2); }
	public static ct G() { return new ct(10, 3); }
	public static ct H() { return new ct(10, 4); }
	public static ct I() { return new ct(15, 5); }
	public static ct J() { return new ct(15, 6); }
	public static ct K() { return new ct(12, 7); }
}
