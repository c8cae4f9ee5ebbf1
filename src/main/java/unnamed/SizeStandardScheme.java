/*
 * Tagged conversion for a u.aly.ba with two code-8 fields. Slot 1 goes to a and slot 2 to b, and
 * other entries are passed to u.aly.db.a. After the loop both 'height' and 'width' must be
 * present, or u.aly.cz is thrown, and then size.j() runs. Method b runs j() and writes both fields
 * with no guards.
 */
package unnamed;

public final class SizeStandardScheme extends u.aly.di {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ba size = (u.aly.ba) struct;
        iprot.j();
        while (true) {
            u.aly.ct field = iprot.l();
            if (field.b == 0) {
                break;
            }
            switch (field.c) {
                case 1:
                    if (field.b == 8) {
                        size.a = iprot.w();
                        size.a(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 8) {
                        size.b = iprot.w();
                        size.b(true);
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
        // Height is checked first, so input missing both fields reports only 'height'.
        if (!size.e()) {
            throw new u.aly.cz("Required field 'height' was not found in serialized data! Struct: " + toString());
        }
        if (!size.i()) {
            throw new u.aly.cz("Required field 'width' was not found in serialized data! Struct: " + toString());
        }
        size.j();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) {
        u.aly.ba size = (u.aly.ba) struct;
        size.j();
        // Both fields are written every time, since both are required on read.
        oprot.a(u.aly.ba.k());
        oprot.a(u.aly.ba.l());
        oprot.a(size.a);
        oprot.c();
        oprot.a(u.aly.ba.m());
        oprot.a(size.b);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
