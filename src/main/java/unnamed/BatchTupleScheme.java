/*
 * Reads and writes a u.aly.ao struct in a positional form with no field headers. First come a, the
 * entry count and the entries of b, and e_2, always in that order. Then a two-bit set says which
 * of c and d follow. Both methods cast the protocol to u.aly.de, and the read order must match the
 * write order exactly.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public final class BatchTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        int i;
        u.aly.ao batch = (u.aly.ao) struct;
        u.aly.de ttpl = (u.aly.de) prot;
        batch.a = ttpl.z();
        batch.a(true);
        // Only the entry count is read from the stream; the key and value type codes are constants
        // because this form does not carry them.
        u.aly.cv mapHeader = new u.aly.cv((byte) 11, (byte) 12, ttpl.w());
        batch.b = new HashMap<>(mapHeader.c * 2);
        for (i = 0; i < mapHeader.c; i++) {
            String key = ttpl.z();
            u.aly.az value = new u.aly.az();
            value.a(ttpl);
            batch.b.put(key, value);
        }
        batch.b(true);
        batch.e_2 = ttpl.x();
        batch.e(true);
        // optional fields are flagged in a leading bit set
        BitSet incoming = ttpl.b(2);
        if (incoming.get(0)) {
            batch.c = ttpl.x();
            batch.c(true);
        }
        if (incoming.get(1)) {
            batch.d = ttpl.w();
            batch.d(true);
        }
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ao batch = (u.aly.ao) struct;
        u.aly.de oprot = (u.aly.de) prot;
        oprot.a(batch.a);
        oprot.a(batch.b.size());
        for (Map.Entry<String, u.aly.az> entry : batch.b.entrySet()) {
            oprot.a(entry.getKey());
            entry.getValue().b(oprot);
        }
        oprot.a(batch.e_2);
        // With only m() true the set is {0}: c is written and d is not, and the reader, seeing bit
        // 0 alone, reads c and leaves d unset.
        BitSet optionals = new BitSet();
        if (batch.m()) {
            optionals.set(0);
        }
        if (batch.p()) {
            optionals.set(1);
        }
        oprot.a(optionals, 2);
        if (batch.m()) {
            oprot.a(batch.c);
        }
        if (batch.p()) {
            oprot.a(batch.d);
        }
    }
}
