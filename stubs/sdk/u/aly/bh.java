// Stand-in for the analytics SDK struct that the app's LogRecordStandardScheme and LogRecordTupleScheme read and write.
package u.aly;

import java.nio.ByteBuffer;

public class bh extends bz {
	public String a;
	public String b;
	public String c;
	public int d;
	public int e_2;
	public int f;
	public ByteBuffer g;
	public String h;
	public String i;

	public bh() {
		super(new unnamed.LogRecordStandardSchemeFactory(), new unnamed.LogRecordTupleSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean o() { return isset.get(3); }
	public boolean r() { return isset.get(4); }
	public boolean u() { return isset.get(5); }
	public void F() {}
	public static dd G() { return new dd(); }
	public static ct H() { return new ct(11, 1); }
	public static ct I() { return new ct(11, 2); }
	public static ct J() { return new ct(11, 3); }
	public static ct K() { return new ct(8, 4); }
	public static ct L() { return new ct(8, 5); }
	public static ct M() { return new ct(8, 6); }
	public static ct N() { return new ct(11, 7); }
	public static ct O() { return new ct(11, 8); }
	public static ct P() { return new ct(11, 9); }
}
