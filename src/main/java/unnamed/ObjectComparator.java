package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectComparator
    implements Comparator
{

    @Override
	public final int compare(Object oIn1, Object oIn2)
    {
        // Two nulls compare equal and null sorts first. Only oIn1's type picks the overload, so
        // oIn2 must be the same kind.
        return oIn1 != null || oIn2 != null ? oIn1 == null ? -1 : oIn2 == null ? 1 : oIn1 instanceof List ? u.aly.ca.a((List)oIn1, (List)oIn2) : oIn1 instanceof Set ? u.aly.ca.a((Set)oIn1, (Set)oIn2) : oIn1 instanceof Map ? u.aly.ca.a((Map)oIn1, (Map)oIn2) : oIn1 instanceof byte[] ? u.aly.ca.a((byte[])oIn1, (byte[])oIn2) : u.aly.ca.a((Comparable)oIn1, (Comparable)oIn2) : 0;
    }
}
