/*
 * Compact form of the same struct. The required a goes first without a bit, then a 2-bit BitSet
 * marks b (bit 0) and c (bit 1), then the marked values. Method a mirrors this order exactly.
 */
package unnamed;

import java.util.BitSet;

public final class ResponseTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.bb response = (u.aly.bb) struct;
        u.aly.de tupleIprot = (u.aly.de) iprot;
        response.a = tupleIprot.w();
        response.a(true);
        // For example, bits {1} mean a is read, b is left unset, and a new u.aly.at is built and
        // filled for c.
        BitSet set = tupleIprot.b(2);
        if (set.get(0)) {
            response.b = tupleIprot.z();
            response.b(true);
        }
        if (set.get(1)) {
            response.c = new u.aly.at();
            response.c.a(tupleIprot);
            response.c(true);
        }
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.bb response = (u.aly.bb) struct;
        u.aly.de tupleOprot = (u.aly.de) oprot;
        tupleOprot.a(response.a);
        BitSet set = new BitSet();
        if (response.i()) {
            set.set(0);
        }
        if (response.l()) {
            set.set(1);
        }
        tupleOprot.a(set, 2);
        if (response.i()) {
            tupleOprot.a(response.b);
        }
        if (response.l()) {
            response.c.b(tupleOprot);
        }
    }
}
