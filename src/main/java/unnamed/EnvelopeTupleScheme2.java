/*
 * Reads and writes a u.aly.bf struct in compact form. Fields a, b, c and d come first with no
 * presence marker, then a 5-bit set tells which of e_2, f, g, h and i follow. Because a to d are
 * always read, b() calls tmp.a.b(tuple) and the next three unconditionally, so all four must be
 * non-null before writing. Lists are written as a bare count followed by their elements, and the
 * reader rebuilds a list header with type 12 from that count.
 */
package unnamed;

import java.util.ArrayList;

public final class EnvelopeTupleScheme2 extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bf tmp = (u.aly.bf)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        tmp.a = new u.aly.aj();
        tmp.a.a(tuple);
        tmp.a(true);
        tmp.b = new u.aly.ai();
        tmp.b.a(tuple);
        tmp.b(true);
        tmp.c = new u.aly.ak();
        tmp.c.a(tuple);
        tmp.c(true);
        tmp.d = new u.aly.ax();
        tmp.d.a(tuple);
        tmp.d(true);
        // bits mark which optional fields follow
        java.util.BitSet bitset = tuple.b(5);
        if(bitset.get(0))
        {
            tmp.e_2 = new u.aly.ah();
            tmp.e_2.a(tuple);
            tmp.e(true);
        }
        if(bitset.get(1))
        {
            // Only the count is on the wire here; the element type 12 is fixed by this code.
            // u.aly.cu just carries list.b, which sizes the ArrayList and bounds the loop.
            u.aly.cu list = new u.aly.cu((byte)12, tuple.w());
            tmp.f = new ArrayList(list.b);
            for(int i = 0; i < list.b; i++)
            {
                u.aly.av element = new u.aly.av();
                element.a(tuple);
                tmp.f.add(element);
            }

            tmp.f(true);
        }
        if(bitset.get(2))
        {
            u.aly.cu list1 = new u.aly.cu((byte)12, tuple.w());
            tmp.g = new ArrayList(list1.b);
            for(int j = 0; j < list1.b; j++)
            {
                u.aly.bd element = new u.aly.bd();
                element.a(tuple);
                tmp.g.add(element);
            }

            tmp.g(true);
        }
        if(bitset.get(3))
        {
            tmp.h = new u.aly.at();
            tmp.h.a(tuple);
            tmp.h(true);
        }
        if(bitset.get(4))
        {
            tmp.i = new u.aly.as();
            tmp.i.a(tuple);
            tmp.i(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bf tmp = (u.aly.bf)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        tmp.a.b(tuple);
        tmp.b.b(tuple);
        tmp.c.b(tuple);
        tmp.d.b(tuple);
        // Bits 0 to 4 stand for e_2, f, g, h and i, and the width 5 must match tuple.b(5) on the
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
        tuple.a(bitset, 5);
        if(tmp.r())
            tmp.e_2.b(tuple);
        if(tmp.w())
        {
            // For example, with three elements in f, the count 3 is written, then each u.aly.av in
            // list order, matching the three reads in a().
            tuple.a(tmp.f.size());
            for(java.util.Iterator iterator = tmp.f.iterator(); iterator.hasNext();)
            {
                u.aly.av element = (u.aly.av)iterator.next();
                element.b(tuple);
            }

        }
        if(tmp.B())
        {
            tuple.a(tmp.g.size());
            for(java.util.Iterator iterator1 = tmp.g.iterator(); iterator1.hasNext();)
            {
                u.aly.bd element = (u.aly.bd)iterator1.next();
                element.b(tuple);
            }

        }
        // h and i go last, in bit order 3 then 4, which is the order the reader consumes them.
        if(tmp.E())
            tmp.h.b(tuple);
        if(tmp.H())
            tmp.i.b(tuple);
    }
}
