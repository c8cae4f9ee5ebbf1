/*
 * Reads and writes a u.aly.al struct one tagged field at a time. a(...) dispatches each header by
 * id (1 to 5), stores the value, and sets the matching flag. b(...) writes ids 1 to 5 back in
 * order. envelope.t() runs after a successful read and before any write. The read throws u.aly.cz
 * when e() reports false after the loop.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EnvelopeStandardScheme extends u.aly.di {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        int i;
        u.aly.al envelope = (u.aly.al) struct;
        iprot.j();
        while (true) {
            u.aly.ct schemeField = iprot.l();
            // A header whose type code is 0 ends the field loop.
            if (schemeField.b == 0) {
                break;
            }
            // dispatch on the field id; a field with an unexpected type is skipped
            switch (schemeField.c) {
                case 1:
                    if (schemeField.b == 10) {
                        envelope.a = iprot.x();
                        envelope.a(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 11) {
                        envelope.b = iprot.z();
                        envelope.b(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 13) {
                        u.aly.cv mapHeader = iprot.n();
                        // Capacity is twice the count, so for example 4 entries ask for 8, HashMap
                        // rounds that to 8 slots with a threshold of 6, and the fill never
                        // resizes.
                        envelope.c = new HashMap<>(mapHeader.c * 2);
                        for (i = 0; i < mapHeader.c; i++) {
                            String key = iprot.z();
                            // Both key and value are read with z(), matching the write side, whose
                            // header carries type codes 11 and 11.
                            String value = iprot.z();
                            envelope.c.put(key, value);
                        }
                        iprot.o();
                        envelope.c(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 4:
                    if (schemeField.b == 10) {
                        envelope.d = iprot.x();
                        envelope.d(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 5:
                    if (schemeField.b == 8) {
                        envelope.e_2 = iprot.w();
                        envelope.e(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(iprot, schemeField.b);
                    break;
            }
            // m() runs after every field, including skipped ones, so the next header is read from
            // the right place.
            iprot.m();
        }
        iprot.k();
        // The check comes after k(), so the whole struct is consumed before u.aly.cz can be
        // thrown.
        if (envelope.e()) {
            envelope.t();
            return;
        }
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.al envelope = (u.aly.al) struct;
        envelope.t();
        oprot.a(u.aly.al.u());
        // Field 1 is written unconditionally; fields 2 and 3 need a non-null value.
        oprot.a(u.aly.al.v());
        oprot.a(envelope.a);
        oprot.c();
        if (envelope.b != null) {
            oprot.a(u.aly.al.w());
            oprot.a(envelope.b);
            oprot.c();
        }
        if (envelope.c != null) {
            oprot.a(u.aly.al.x());
            oprot.a(new u.aly.cv((byte) 11, (byte) 11, envelope.c.size()));
            for (Map.Entry<String, String> entry : envelope.c.entrySet()) {
                oprot.a(entry.getKey());
                oprot.a(entry.getValue());
            }
            oprot.e();
            oprot.c();
        }
        // Fields 4 and 5 go out only when p() and s() report set, so an unset field is absent from
        // the stream and its flag stays false on the reading side.
        if (envelope.p()) {
            oprot.a(u.aly.al.y());
            oprot.a(envelope.d);
            oprot.c();
        }
        if (envelope.s()) {
            oprot.a(u.aly.al.z());
            oprot.a(envelope.e_2);
            oprot.c();
        }
        oprot.d();
        oprot.b();
    }
}
