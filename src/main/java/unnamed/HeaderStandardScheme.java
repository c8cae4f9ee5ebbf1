/*
 * Reads and writes a u.aly.ar struct with tagged fields 1 to 3. After reading, i() and l() must
 * both report set, or u.aly.cz is thrown. header.m() runs only once both checks pass, and always
 * runs before writing. When writing, fields 2 and 3 always go out and field 1 only when non-null.
 */
package unnamed;

public final class HeaderStandardScheme extends u.aly.di {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ar header = (u.aly.ar) struct;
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
                    if (schemeField.b == 11) {
                        header.a = iprot.z();
                        header.a(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 10) {
                        header.b = iprot.x();
                        header.b(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 8) {
                        header.c = iprot.w();
                        header.c(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(iprot, schemeField.b);
                    break;
            }
            // m() closes each field, skipped ones included, so the loop stays aligned.
            iprot.m();
        }
        iprot.k();
        // i() is tested before l(), so when both are missing the 'ts' message is the one raised.
        if (!header.i()) {
            throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
        } else if (header.l()) {
            header.m();
        } else {
            throw new u.aly.cz("Required field 'version' was not found in serialized data! Struct: " + toString());
        }
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ar header = (u.aly.ar) struct;
        header.m();
        oprot.a(u.aly.ar.n());
        if (header.a != null) {
            oprot.a(u.aly.ar.o());
            oprot.a(header.a);
            oprot.c();
        }
        // Fields 2 and 3 are written with no null or flag check.
        oprot.a(u.aly.ar.p());
        oprot.a(header.b);
        oprot.c();
        oprot.a(u.aly.ar.q());
        oprot.a(header.c);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
