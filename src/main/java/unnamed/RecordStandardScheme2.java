/*
 * Reads and writes a u.aly.am struct with tagged fields 1 to 3. Each field's flag setter is one
 * letter on from the field: a sets b(true), b sets c(true), and c sets d(true). Field 3 travels as
 * the value read by w() and converted with u.aly.an.a, and is written back as record.c.a().
 * record.m() runs after a successful read and before writing. A read throws u.aly.cz when e()
 * reports false.
 */
package unnamed;

public final class RecordStandardScheme2 extends u.aly.di {
    @Override
	public final void a(u.aly.cy prot, u.aly.bz struct) throws u.aly.cf {
        u.aly.am record = (u.aly.am) struct;
        prot.j();
        while (true) {
            u.aly.ct schemeField = prot.l();
            // A header whose type code is 0 ends the field loop.
            if (schemeField.b == 0) {
                break;
            }
            // dispatch on the field id; a field with an unexpected type is skipped
            switch (schemeField.c) {
                case 1:
                    if (schemeField.b == 10) {
                        record.a = prot.x();
                        record.b(true);
                        break;
                    } else {
                        u.aly.db.a(prot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 11) {
                        record.b = prot.z();
                        record.c(true);
                        break;
                    } else {
                        u.aly.db.a(prot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 8) {
                        // u.aly.an.a turns the raw value into field c, and the writer emits
                        // record.c.a(), so both directions depend on that mapping staying
                        // consistent.
                        record.c = u.aly.an.a(prot.w());
                        record.d(true);
                        break;
                    } else {
                        u.aly.db.a(prot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(prot, schemeField.b);
                    break;
            }
            prot.m();
        }
        prot.k();
        // The check follows k(), so the struct is fully consumed before u.aly.cz is thrown.
        if (record.e()) {
            record.m();
            return;
        }
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
    }

    @Override
    public final void b(u.aly.cy prot, u.aly.bz struct) throws u.aly.cz {
        u.aly.am record = (u.aly.am) struct;
        record.m();
        prot.a(u.aly.am.n());
        // Field 1 is written unconditionally; field 2 needs non-null, and field 3 needs non-null
        // plus l().
        prot.a(u.aly.am.o());
        prot.a(record.a);
        prot.c();
        if (record.b != null) {
            prot.a(u.aly.am.p());
            prot.a(record.b);
            prot.c();
        }
        if (record.c != null && record.l()) {
            prot.a(u.aly.am.q());
            prot.a(record.c.a());
            prot.c();
        }
        prot.d();
        prot.b();
    }
}
