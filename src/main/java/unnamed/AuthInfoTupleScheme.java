package unnamed;

public final class AuthInfoTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bg tmp = (u.aly.bg)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        // bits mark which optional fields follow
        java.util.BitSet bitset = tmp1.b(4);
        // All four fields are optional, and bits 0 to 3 stand for a, b, c and d.
        if(bitset.get(0))
        {
            tmp.a = u.aly.ap.a(tmp1.w());
            tmp.a(true);
        }
        if(bitset.get(1))
        {
            tmp.b = tmp1.w();
            tmp.b(true);
        }
        if(bitset.get(2))
        {
            tmp.c = tmp1.z();
            tmp.c(true);
        }
        if(bitset.get(3))
        {
            tmp.d = tmp1.z();
            tmp.d(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.bg tmp = (u.aly.bg)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        // The flags must agree with the values written below, because the reader relies on the
        // bitset alone to know what follows.
        java.util.BitSet bitset = new java.util.BitSet();
        if(tmp.e())
            bitset.set(0);
        if(tmp.i())
            bitset.set(1);
        if(tmp.l())
            bitset.set(2);
        if(tmp.o())
            bitset.set(3);
        tmp1.a(bitset, 4);
        // Values follow in bit order, with no ids or headers between them.
        if(tmp.e())
            tmp1.a(tmp.a.a());
        if(tmp.i())
            tmp1.a(tmp.b);
        if(tmp.l())
            tmp1.a(tmp.c);
        if(tmp.o())
            tmp1.a(tmp.d);
    }
}
