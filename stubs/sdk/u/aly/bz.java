// Stand-in for the analytics SDK's struct base (thrift TBase) that the app's files call; a struct reads and writes itself through its schemes.
package u.aly;

import java.util.BitSet;

/**
 * Every field gets a bit here; thrift flags only primitive fields and counts others set when
 * non-null.
 */
public abstract class bz {
	/** the set flags, one bit per field in field order */
	protected final BitSet isset = new BitSet();
	private final dh s, t;

	/** s makes the field-header scheme, t the tuple one; a struct with neither has no fields. */
	protected bz(dh s, dh t) {
		this.s = s;
		this.t = t;
	}

	/** The set-flag setters of the first ten fields; a struct with more fields adds its own. */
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

	/** Reads this struct. */
	public void a(cy p) {
		if (s != null)
			(p instanceof de ? t : s).b().a(p, this);
		else if (!(p instanceof de))
			db.a(p, (byte) 12);
	}

	/** Writes this struct. */
	public void b(cy p) {
		if (s != null)
			(p instanceof de ? t : s).b().b(p, this);
		else if (!(p instanceof de)) {
			p.a(new dd());
			p.d();
			p.b();
		}
	}
}
