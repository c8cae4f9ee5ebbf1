/*
 * Reads and writes the same four u.aly.bg fields in a compact form with no field headers. A 4-bit
 * set says which of a, b, c and d are present, and only those values follow, in that fixed order.
 * The bit positions and the order of values must match between a() and b(), because nothing else
 * in the stream tells the reader which value comes next.
 */
package unnamed;

public final class AuthInfoTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bg authInfo = (u.aly.bg)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        // bits mark which optional fields follow
        java.util.BitSet bitset = tuple.b(4);
        if(bitset.get(0))
        {
            authInfo.a = u.aly.ap.a(tuple.w());
            authInfo.a(true);
        }
        if(bitset.get(1))
        {
            authInfo.b = tuple.w();
            authInfo.b(true);
        }
        if(bitset.get(2))
        {
            authInfo.c = tuple.z();
            authInfo.c(true);
        }
        if(bitset.get(3))
        {
            authInfo.d = tuple.z();
            authInfo.d(true);
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.bg authInfo = (u.aly.bg)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        java.util.BitSet bitset = new java.util.BitSet();
        if(authInfo.e())
            bitset.set(0);
        if(authInfo.i())
            bitset.set(1);
        if(authInfo.l())
            bitset.set(2);
        if(authInfo.o())
            bitset.set(3);
        // For example, with only a and c set, the bits are {0, 2}, so the stream holds the bit
        // set, then authInfo.a.a(), then c.
        tuple.a(bitset, 4);
        if(authInfo.e())
            tuple.a(authInfo.a.a());
        if(authInfo.i())
            tuple.a(authInfo.b);
        if(authInfo.l())
            tuple.a(authInfo.c);
        if(authInfo.o())
            tuple.a(authInfo.d);
    }
}
