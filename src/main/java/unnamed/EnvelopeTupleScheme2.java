package unnamed;

import java.util.ArrayList;

public final class EnvelopeTupleScheme2 extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bf tmp = (u.aly.bf)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        // The four leading structs are always read, with no presence bits, in the order b() writes
        // them.
        tmp.a = new u.aly.aj();
        tmp.a.a(tmp1);
        tmp.a(true);
        tmp.b = new u.aly.ai();
        tmp.b.a(tmp1);
        tmp.b(true);
        tmp.c = new u.aly.ak();
        tmp.c.a(tmp1);
        tmp.c(true);
        tmp.d = new u.aly.ax();
        tmp.d.a(tmp1);
        tmp.d(true);
        // bits mark which optional fields follow
        java.util.BitSet bitset = tmp1.b(5);
        if(bitset.get(0))
        {
            tmp.e_2 = new u.aly.ah();
            tmp.e_2.a(tmp1);
            tmp.e(true);
        }
        if(bitset.get(1))
        {
            // Only the count is on the wire, and element type 12 is implied.
            u.aly.cu list = new u.aly.cu((byte)12, tmp1.w());
            tmp.f = new ArrayList(list.b);
            for(int i = 0; i < list.b; i++)
            {
                u.aly.av tmp2 = new u.aly.av();
                tmp2.a(tmp1);
                tmp.f.add(tmp2);
            }

            tmp.f(true);
        }
        if(bitset.get(2))
        {
            u.aly.cu list1 = new u.aly.cu((byte)12, tmp1.w());
            tmp.g = new ArrayList(list1.b);
            for(int j = 0; j < list1.b; j++)
            {
                u.aly.bd tmp3 = new u.aly.bd();
                tmp3.a(tmp1);
                tmp.g.add(tmp3);
            }

            tmp.g(true);
        }
        if(bitset.get(3))
        {
            tmp.h = new u.aly.at();
            tmp.h.a(tmp1);
            tmp.h(true);
        }
        if(bitset.get(4))
        {
            tmp.i = new u.aly.as();
            tmp.i.a(tmp1);
            tmp.i(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bf tmp = (u.aly.bf)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        // a to d are written without null checks, so all four must be set before writing.
        tmp.a.b(tmp1);
        tmp.b.b(tmp1);
        tmp.c.b(tmp1);
        tmp.d.b(tmp1);
        // Bits 0 to 4 stand for e_2, f, g, h and i, and the width 5 must match tmp1.b(5) on the
        // read side.
        java.util.BitSet bitset = new java.util.BitSet();
        if(tmp.r())
            bitset.set(0);
        if(tmp.w())
            bitset.set(1);
        if(tmp.B())
            bitset.set(2);
        if(tmp.E())
            bitset.set(3);
        if(tmp.H())
            bitset.set(4);
        tmp1.a(bitset, 5);
        // Optional values follow in the same bit order, each one only if its bit was set.
        if(tmp.r())
            tmp.e_2.b(tmp1);
        if(tmp.w())
        {
            tmp1.a(tmp.f.size());
            for(java.util.Iterator iterator = tmp.f.iterator(); iterator.hasNext();)
            {
                u.aly.av tmp2 = (u.aly.av)iterator.next();
                tmp2.b(tmp1);
            }

        }
        if(tmp.B())
        {
            tmp1.a(tmp.g.size());
            for(java.util.Iterator iterator1 = tmp.g.iterator(); iterator1.hasNext();)
            {
                u.aly.bd tmp3 = (u.aly.bd)iterator1.next();
                tmp3.b(tmp1);
            }

        }
        if(tmp.E())
            tmp.h.b(tmp1);
        if(tmp.H())
            tmp.i.b(tmp1);
    }
}
