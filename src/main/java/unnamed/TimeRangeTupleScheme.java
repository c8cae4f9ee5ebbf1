package unnamed;

import java.util.ArrayList;

public final class TimeRangeTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bd tmp = (u.aly.bd) struct;
        u.aly.de tmp1 = (u.aly.de) protocol;
        // Required fields come first, with no ids or headers, in the same order b() writes them:
        // a, b, c, d.
        tmp.a = tmp1.z();
        tmp.a(true);
        tmp.b = tmp1.x();
        tmp.b(true);
        tmp.c = tmp1.x();
        tmp.c(true);
        tmp.d = tmp1.x();
        tmp.d(true);
        // bits mark which optional fields follow
        java.util.BitSet bitset = tmp1.b(3);
        if(bitset.get(0)) {
            // No list header is on the wire: the element type is fixed at 12 and only the count is
            // read.
            u.aly.cu list = new u.aly.cu((byte)12, tmp1.w());
            tmp.e_2 = new ArrayList(list.b);
            for(int i = 0; i < list.b; i++)
            {
                u.aly.ay tmp2 = new u.aly.ay();
                tmp2.a(tmp1);
                tmp.e_2.add(tmp2);
            }

            tmp.e(true);
        }
        if(bitset.get(1)) {
            u.aly.cu list1 = new u.aly.cu((byte)12, tmp1.w());
            tmp.f = new ArrayList(list1.b);
            for(int j = 0; j < list1.b; j++)
            {
                u.aly.aw tmp3 = new u.aly.aw();
                tmp3.a(tmp1);
                tmp.f.add(tmp3);
            }

            tmp.f(true);
        }
        if(bitset.get(2)) {
            tmp.g = new u.aly.be();
            tmp.g.a(tmp1);
            tmp.g(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bd tmp = (u.aly.bd)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        tmp1.a(tmp.a);
        tmp1.a(tmp.b);
        tmp1.a(tmp.c);
        tmp1.a(tmp.d);
        // Bit i is set when the i-th optional field is present, and the width 3 must match the
        // reader's b(3).
        java.util.BitSet bitset = new java.util.BitSet();
        if(tmp.t())
            bitset.set(0);
        if(tmp.y())
            bitset.set(1);
        if(tmp.B())
            bitset.set(2);
        tmp1.a(bitset, 3);
        // Optional values follow the bitset in bit order, and each list is sent as its count and
        // then its elements.
        if(tmp.t())
        {
            tmp1.a(tmp.e_2.size());
            for(java.util.Iterator iterator = tmp.e_2.iterator(); iterator.hasNext();)
            {
                u.aly.ay tmp2 = (u.aly.ay)iterator.next();
                tmp2.b(tmp1);
            }

        }
        if(tmp.y())
        {
            tmp1.a(tmp.f.size());
            for(java.util.Iterator iterator1 = tmp.f.iterator(); iterator1.hasNext();)
            {
                u.aly.aw tmp3 = (u.aly.aw)iterator1.next();
                tmp3.b(tmp1);
            }

        }
        if(tmp.B())
            tmp.g.b(tmp1);
    }
}
