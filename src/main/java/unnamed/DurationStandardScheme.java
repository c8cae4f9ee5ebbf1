/*
 * Moves a u.aly.ay's two fields, a and b, to and from tagged entries on a u.aly.cy. Method a fills
 * the fields in a loop over entries and then demands 'duration'. Method b emits the fields in a
 * fixed order. duration.j() runs after reading and before writing.
 */
package unnamed;

public final class DurationStandardScheme extends u.aly.di {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ay duration = (u.aly.ay) struct;
        iprot.j();
        while (true) {
            u.aly.ct field = iprot.l();
            // A header whose b is 0 ends the loop. Otherwise its c picks the slot, and the value
            // is kept only when b matches the expected code (11 for slot 1, 10 for slot 2).
            // Mismatched or unknown entries go to u.aly.db.a, so they do not end the loop.
            if (field.b == 0) {
                break;
            }
            switch (field.c) {
                case 1:
                    if (field.b == 11) {
                        duration.a = iprot.z();
                        duration.a(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 10) {
                        duration.b = iprot.x();
                        duration.b(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                default:
                    u.aly.db.a(iprot, field.b);
                    break;
            }
            iprot.m();
        }
        iprot.k();
        // Only this test can fail the read, and it runs after the whole struct is consumed. A
        // missing slot 1 is not rejected.
        if (!duration.i()) {
            throw new u.aly.cz("Required field 'duration' was not found in serialized data! Struct: " + toString());
        }
        duration.j();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ay duration = (u.aly.ay) struct;
        duration.j();
        oprot.a(u.aly.ay.k());
        // Field a is left out when null, while b has no guard and is written every time.
        if (duration.a != null) {
            oprot.a(u.aly.ay.l());
            oprot.a(duration.a);
            oprot.c();
        }
        oprot.a(u.aly.ay.m());
        oprot.a(duration.b);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
