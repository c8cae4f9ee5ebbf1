/*
 * Reads and writes a u.aly.am struct positionally, through a cast to u.aly.de. First comes a, then
 * b, then a one-bit set marking whether c follows. c is converted with u.aly.an.a on read and
 * written back as c.a().
 */
package unnamed;

import java.util.BitSet;

public final class RecordTupleScheme2 extends u.aly.dj {
    @Override
    public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        u.aly.am record = (u.aly.am) struct;
        u.aly.de ttpl = (u.aly.de) prot;
        record.a = ttpl.x();
        record.b(true);
        record.b = ttpl.z();
        record.c(true);
        // optional fields are flagged in a leading bit set
        BitSet incoming = ttpl.b(1);
        if (incoming.get(0)) {
            record.c = u.aly.an.a(ttpl.w());
            record.d(true);
        }
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) {
        u.aly.am record = (u.aly.am) struct;
        u.aly.de oprot = (u.aly.de) prot;
        oprot.a(record.a);
        oprot.a(record.b);
        // When l() is false the set is empty, so nothing follows b, and the reader leaves c and
        // its flag unset.
        BitSet optionals = new BitSet();
        if (record.l()) {
            optionals.set(0);
        }
        oprot.a(optionals, 1);
        if (record.l()) {
            oprot.a(record.c.a());
        }
    }
}
