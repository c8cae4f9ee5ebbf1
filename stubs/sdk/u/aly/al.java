// Stand-in for the analytics SDK struct that the app's Envelope schemes read and write.
package u.aly;

import java.util.Map;

public class al extends bz {
	public long a;
	public String b;
	public Map<String, String> c;
	public long d;
	public int e_2;

	public al() {
		super(new unnamed.EnvelopeStandardSchemeFactory(), new unnamed.EnvelopeTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean e() { return isset.get(0); }
	public boolean p() { return isset.get(3); }
	public boolean s() { return isset.get(4); }
	public void t() {}
	public static dd u() { return new dd(); }
	public static ct v() { return new ct(10, 1); }
	public static ct w() { return new ct(11, 2); }
	public static ct x() { return new ct(13, 3); }
	public static ct y() { return new ct(10, 4); }
	public static ct z() { return new ct(8, 5); }
}
