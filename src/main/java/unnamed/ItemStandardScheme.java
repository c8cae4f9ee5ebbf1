/*
 * Reads and writes a u.aly.aq struct with tagged fields 1 to 4. a(...) stores each recognised
 * field and sets its flag. It then throws u.aly.cz unless o() reports set, and runs item.p() on
 * success. b(...) calls item.p() first, then writes fields 1 to 4 in order.
 */
package unnamed;

public final class ItemStandardScheme extends u.aly.di {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.aq item = (u.aly.aq) struct;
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
                        item.a = iprot.z();
                        item.a(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 11) {
                        item.b = iprot.z();
                        item.b(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 11) {
                        item.c = iprot.z();
                        item.c(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 4:
                    if (schemeField.b == 10) {
                        item.d = iprot.x();
                        item.d(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(iprot, schemeField.b);
                    break;
            }
            // m() follows every field, skipped ones included.
            iprot.m();
        }
        iprot.k();
        // Checked after k(), so the whole struct is consumed before any error.
        if (item.o()) {
            item.p();
            return;
        }
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.aq item = (u.aly.aq) struct;
        item.p();
        oprot.a(u.aly.aq.q());
        if (item.a != null) {
            oprot.a(u.aly.aq.r());
            oprot.a(item.a);
            oprot.c();
        }
        // Field 2 also needs i() to report set; fields 1 and 3 go out whenever non-null.
        if (item.b != null && item.i()) {
            oprot.a(u.aly.aq.s());
            oprot.a(item.b);
            oprot.c();
        }
        if (item.c != null) {
            oprot.a(u.aly.aq.t());
            oprot.a(item.c);
            oprot.c();
        }
        // Field 4 is written on every call, without a flag check.
        oprot.a(u.aly.aq.u());
        oprot.a(item.d);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
