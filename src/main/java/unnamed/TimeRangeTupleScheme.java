/*
 * Reads and writes a u.aly.bd struct compactly. a is read with z() and b, c and d with x(), always
 * present and in that order, and then a 3-bit set flags e_2, f and g. e_2 and f are lists sent as
 * a count followed by their u.aly.ay or u.aly.aw elements. g is a nested u.aly.be handled by its
 * own a() and b(). The writer sets the bits from t(), y() and B() and writes the optional parts in
 * the same 0, 1, 2 order the reader expects.
 */
package unnamed;

import java.util.ArrayList;

public final class TimeRangeTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bd timeRange = (u.aly.bd) struct;
        u.aly.de tuple = (u.aly.de) protocol;
        timeRange.a = tuple.z();
        timeRange.a(true);
        timeRange.b = tuple.x();
        timeRange.b(true);
        timeRange.c = tuple.x();
        timeRange.c(true);
        timeRange.d = tuple.x();
        timeRange.d(true);
        // bits mark which optional fields follow
        java.util.BitSet bitset = tuple.b(3);
        if(bitset.get(0)) {
            // The count comes from w(), while the type 12 is fixed here rather than read. The
            // count both sizes the ArrayList and bounds the loop, so a count of zero yields an
            // empty list that is still flagged as set.
            u.aly.cu list = new u.aly.cu((byte)12, tuple.w());
            timeRange.e_2 = new ArrayList(list.b);
            for(int i = 0; i < list.b; i++)
            {
                u.aly.ay element = new u.aly.ay();
                element.a(tuple);
                timeRange.e_2.add(element);
            }

            timeRange.e(true);
        }
        if(bitset.get(1)) {
            u.aly.cu list1 = new u.aly.cu((byte)12, tuple.w());
            timeRange.f = new ArrayList(list1.b);
            for(int j = 0; j < list1.b; j++)
            {
                u.aly.aw element = new u.aly.aw();
                element.a(tuple);
                timeRange.f.add(element);
            }

            timeRange.f(true);
        }
        if(bitset.get(2)) {
            timeRange.g = new u.aly.be();
            timeRange.g.a(tuple);
            timeRange.g(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bd timeRange = (u.aly.bd)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        // a to d are written unconditionally and before the bit set, matching the reader, which
        // consumes them first.
        tuple.a(timeRange.a);
        tuple.a(timeRange.b);
        tuple.a(timeRange.c);
        tuple.a(timeRange.d);
        java.util.BitSet bitset = new java.util.BitSet();
        if(timeRange.t())
            bitset.set(0);
        if(timeRange.y())
            bitset.set(1);
        if(timeRange.B())
            bitset.set(2);
        tuple.a(bitset, 3);
        if(timeRange.t())
        {
            tuple.a(timeRange.e_2.size());
            for(java.util.Iterator iterator = timeRange.e_2.iterator(); iterator.hasNext();)
            {
                u.aly.ay element = (u.aly.ay)iterator.next();
                element.b(tuple);
            }

        }
        if(timeRange.y())
        {
            tuple.a(timeRange.f.size());
            for(java.util.Iterator iterator1 = timeRange.f.iterator(); iterator1.hasNext();)
            {
                u.aly.aw element = (u.aly.aw)iterator1.next();
                element.b(tuple);
            }

        }
        if(timeRange.B())
            timeRange.g.b(tuple);
    }
}
