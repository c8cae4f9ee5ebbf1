package unnamed;

import java.util.BitSet;

/**
 * Compact form of the struct cast to u.aly.aq: the required a, c and d go first in field order,
 * then a one-bit set flags the optional b.
 */
public final class ItemTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        u.aly.aq item = (u.aly.aq) struct;
        u.aly.de ttpl = (u.aly.de) prot;
        // b is read last, after a, c and d, because optional fields follow the bit set.
        item.a = ttpl.z();
        item.a(true);
        item.c = ttpl.z();
        item.c(true);
        item.d = ttpl.x();
        item.d(true);
        // The width 1 must match the width that b() writes.
        BitSet incoming = ttpl.b(1);
        if (incoming.get(0)) {
            item.b = ttpl.z();
            item.b(true);
        }
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) {
        u.aly.aq item = (u.aly.aq) struct;
        u.aly.de oprot = (u.aly.de) prot;
        oprot.a(item.a);
        oprot.a(item.c);
        oprot.a(item.d);
        BitSet optionals = new BitSet();
        if (item.i()) {
            optionals.set(0);
        }
        oprot.a(optionals, 1);
        // b is written only when bit 0 was set, so the reader finds it exactly when the bit says
        // so.
        if (item.i()) {
            oprot.a(item.b);
        }
    }
}
