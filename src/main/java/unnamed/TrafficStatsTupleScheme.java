package unnamed;

public final class TrafficStatsTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.dn
    {
        u.aly.be tmp = (u.aly.be)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        // There is no bitset, so both fields are always present and are read in the same order b()
        // writes them.
        tmp.a = tmp1.w();
        tmp.a(true);
        tmp.b = tmp1.w();
        tmp.b(true);
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.be tmp = (u.aly.be)struct;
        u.aly.de tmp1 = (u.aly.de)protocol;
        tmp1.a(tmp.a);
        tmp1.a(tmp.b);
    }
}
