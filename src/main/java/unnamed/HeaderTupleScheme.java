package unnamed;

/**
 * Compact form of the struct cast to u.aly.ar: all three fields are required, so they go in field
 * order with no bit set, and a() must read in exactly the order b() writes.
 */
public final class HeaderTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ar header = (u.aly.ar) struct;
        u.aly.de ttpl = (u.aly.de) prot;
        // Each value read is marked set, since required fields carry no presence bits.
        header.a = ttpl.z();
        header.a(true);
        header.b = ttpl.x();
        header.b(true);
        header.c = ttpl.w();
        header.c(true);
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) {
        u.aly.ar header = (u.aly.ar) struct;
        u.aly.de oprot = (u.aly.de) prot;
        // These must be written in the order a() reads them: a, b, c.
        oprot.a(header.a);
        oprot.a(header.b);
        oprot.a(header.c);
    }
}
