// Stand-in for the analytics SDK struct that the app's ItemListStandardScheme reads and writes (it has no tuple scheme).
package u.aly;

import java.util.List;
import java.util.Map;

public class as extends bz {
	public Map<String, ar> a;
	public List<aq> b;
	public String c;

	public as() {
		super(new unnamed.ItemListStandardSchemeFactory(), new unnamed.ItemListStandardSchemeFactory());
	}

	// set flags beyond bz's ten, set checks, validate (nothing to check here), headers
	public boolean l() { return isset.get(1); }
	public boolean o() { return isset.get(2); }
	public void p() {}
	public static dd q() { return new dd(); }
	public static ct r() { return new ct(13, 1); }
	public static ct s() { return new ct(15, 2); }
	public static ct t() { return new ct(11, 3); }
}
