/*
 * Reads and writes a u.aly.al struct in a positional form with no field headers. First come a, b,
 * the entry count, and the string pairs of c, in that fixed order. Then a two-bit set marks
 * whether d and e_2 follow. Both methods cast the protocol to u.aly.de, and reads must consume
 * values in exactly the order writes produce them.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public final class EnvelopeTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        int i;
        u.aly.al envelope = (u.aly.al) struct;
        u.aly.de ttpl = (u.aly.de) prot;
        envelope.a = ttpl.x();
        envelope.a(true);
        envelope.b = ttpl.z();
        envelope.b(true);
        // Only the count is read from the stream; both type codes are constants because this form
        // does not carry them.
        u.aly.cv mapHeader = new u.aly.cv((byte) 11, (byte) 11, ttpl.w());
        envelope.c = new HashMap<>(mapHeader.c * 2);
        for (i = 0; i < mapHeader.c; i++) {
            String key = ttpl.z();
            String value = ttpl.z();
            envelope.c.put(key, value);
        }
        envelope.c(true);
        // optional fields are flagged in a leading bit set
        BitSet incoming = ttpl.b(2);
        if (incoming.get(0)) {
            envelope.d = ttpl.x();
            envelope.d(true);
        }
        if (incoming.get(1)) {
            envelope.e_2 = ttpl.w();
            envelope.e(true);
        }
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) {
        u.aly.al envelope = (u.aly.al) struct;
        u.aly.de oprot2 = (u.aly.de) prot;
        oprot2.a(envelope.a);
        oprot2.a(envelope.b);
        oprot2.a(envelope.c.size());
        for (Map.Entry<String, String> entry : envelope.c.entrySet()) {
            oprot2.a(entry.getKey());
            oprot2.a(entry.getValue());
        }
        // If only s() is true, the set is {1}: e_2 is written and d is skipped, and the reader
        // reads e_2 alone.
        BitSet optionals = new BitSet();
        if (envelope.p()) {
            optionals.set(0);
        }
        if (envelope.s()) {
            optionals.set(1);
        }
        oprot2.a(optionals, 2);
        if (envelope.p()) {
            oprot2.a(envelope.d);
        }
        if (envelope.s()) {
            oprot2.a(envelope.e_2);
        }
    }
}
