// Stand-in for the analytics SDK struct that the app's Batch schemes read and write.
package u.aly;

import java.util.Map;

public class ao extends bz {
	public String a;
	public Map<String, az> b;
	public long c;
	public int d;
	public long e_2;

	public ao() {
		super(new unnamed.BatchStandardSchemeFactory(), new unnamed.BatchTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean m() { return isset.get(2); }
	public boolean p() { return isset.get(3); }
	public boolean s() { return isset.get(4); }
	public void t() {}
	public static dd u() { return new dd(); }
	public static ct v() { return new ct(11, 1); }
	public static ct w() { return new ct(13, 2); }
	public static ct x() { return new ct(10, 3); }
	public static ct y() { return new ct(8, 4); }
	public static ct z() { return new ct(10, 5); }
}
