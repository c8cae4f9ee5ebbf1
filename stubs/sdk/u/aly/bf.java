// Stand-in for the analytics SDK struct that the app's Envelope2 schemes read and write.
package u.aly;

import java.util.List;

public class bf extends bz {
	public aj a;
	public ai b;
	public ak c;
	public ax d;
	public ah e_2;
	public List<av> f;
	public List<bd> g;
	public at h;
	public as i;

	public bf() {
		super(new unnamed.EnvelopeStandardSchemeFactory2(), new unnamed.EnvelopeTupleSchemeFactory2());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean r() { return isset.get(4); }
	public boolean w() { return isset.get(5); }
	public boolean B() { return isset.get(6); }
	public boolean E() { return isset.get(7); }
	public boolean H() { return isset.get(8); }
	public void I() {}
	public static dd J() { return new dd(); }
	public static ct K() { return new ct(12, 1); }
	public static ct L() { return new ct(12, 2); }
	public static ct M() { return new ct(12, 3); }
	public static ct N() { return new ct(12, 4); }
	public static ct O() { return new ct(12, 5); }
	public static ct P() { return new ct(15, 6); }
	public static ct Q() { return new ct(15, 7); }
	public static ct R() { return new ct(12, 8); }
	public static ct S() { return new ct(12, 9); }
}
