/*
 * Tagged conversion for a u.aly.bb with three fields: a (code 8), b (code 11) and a nested
 * u.aly.at in c (code 12). Method a reads until a header's b is 0, fails with u.aly.cz when
 * 'resp_code' is absent, and then runs response.m(). Method b runs m() first, writes a
 * unconditionally, and writes b and c only when they are non-null and their tests pass.
 */
package unnamed;

public final class ResponseStandardScheme extends u.aly.di {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.bb response = (u.aly.bb) struct;
        iprot.j();
        while (true) {
            u.aly.ct field = iprot.l();
            if (field.b == 0) {
                break;
            }
            // Unmatched slots or codes go to u.aly.db.a and reading continues, so extra entries
            // are tolerated.
            switch (field.c) {
                case 1:
                    if (field.b == 8) {
                        response.a = iprot.w();
                        response.a(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 11) {
                        response.b = iprot.z();
                        response.b(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 3:
                    if (field.b == 12) {
                        // A new u.aly.at is created on each match and fills itself from iprot, so
                        // a repeated slot 3 replaces the earlier one.
                        response.c = new u.aly.at();
                        response.c.a(iprot);
                        response.c(true);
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
        // The test runs only after the loop and iprot.k(), so a missing 'resp_code' is reported
        // once the whole struct has been consumed.
        if (!response.e()) {
            throw new u.aly.cz("Required field 'resp_code' was not found in serialized data! Struct: " + toString());
        }
        response.m();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.bb response = (u.aly.bb) struct;
        response.m();
        // Field a has no presence test or null check on write, so it goes out with whatever value
        // it holds.
        oprot.a(u.aly.bb.n());
        oprot.a(u.aly.bb.o());
        oprot.a(response.a);
        oprot.c();
        if (response.b != null && response.i()) {
            oprot.a(u.aly.bb.p());
            oprot.a(response.b);
            oprot.c();
        }
        if (response.c != null && response.l()) {
            oprot.a(u.aly.bb.q());
            response.c.b(oprot);
            oprot.c();
        }
        oprot.d();
        oprot.b();
    }
}
