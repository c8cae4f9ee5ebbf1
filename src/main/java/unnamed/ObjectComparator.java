package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectComparator
    implements Comparator
{

    @Override
	public final int compare(Object o1, Object o2)
    {
        // Two nulls compare equal and null sorts first. Only o1's type picks the overload, so
        // o2 must be the same kind.
        return o1 != null || o2 != null ? o1 == null ? -1 : o2 == null ? 1 : o1 instanceof List ? u.aly.ca.a((List)o1, (List)o2) : o1 instanceof Set ? u.aly.ca.a((Set)o1, (Set)o2) : o1 instanceof Map ? u.aly.ca.a((Map)o1, (Map)o2) : o1 instanceof byte[] ? u.aly.ca.a((byte[])o1, (byte[])o2) : u.aly.ca.a((Comparable)o1, (Comparable)o2) : 0;
    }
}
