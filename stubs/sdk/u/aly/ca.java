// Stand-in for the analytics SDK's comparison helper (thrift TBaseHelper) that the app's files call.
package u.aly;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Thrift's helper also has primitive and String overloads.
 */
public final class ca {
	private static final Comparator c = new unnamed.ObjectComparator();

	public static int a(Comparable x, Comparable y) {
		return x.compareTo(y);
	}

	public static int a(byte[] x, byte[] y) {
		int r = Integer.compare(x.length, y.length);
		for (int i = 0; r == 0 && i < x.length; i++)
			r = Byte.compare(x[i], y[i]);
		return r;
	}

	/** Shorter first, then element by element. */
	public static int a(List x, List y) {
		int r = Integer.compare(x.size(), y.size());
		for (int i = 0; r == 0 && i < x.size(); i++)
			r = c.compare(x.get(i), y.get(i));
		return r;
	}

	public static int a(Set x, Set y) {
		TreeSet sx = new TreeSet(c), sy = new TreeSet(c);
		sx.addAll(x);
		sy.addAll(y);
		return a(new ArrayList(sx), new ArrayList(sy));
	}

	/** Compares the entries in key order, key then value. */
	public static int a(Map x, Map y) {
		return a(entries(x), entries(y));
	}

	private static List entries(Map m) {
		TreeMap t = new TreeMap(c);
		t.putAll(m);
		List r = new ArrayList();
		for (Object o : t.entrySet()) {
			r.add(((Map.Entry) o).getKey());
			r.add(((Map.Entry) o).getValue());
		}
		return r;
	}
}
