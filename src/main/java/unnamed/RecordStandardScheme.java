/*
 * Converts an eleven-field u.aly.ax to and from tagged entries on a u.aly.cy. Method a loops over
 * entries until a header's b is 0. It stores each value whose slot (header c, 1 to 11) and code
 * (header b) match, and then runs record.K(). Method b runs record.K() first, then emits each
 * field that passes its test, in slot order, and ends with oprot.d() and oprot.b(). Unlike the
 * other tagged schemes here, no field is required on read.
 */
package unnamed;

public final class RecordStandardScheme extends u.aly.di {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ax record = (u.aly.ax) struct;
        iprot.j();
        while (true) {
            u.aly.ct field = iprot.l();
            if (field.b == 0) {
                break;
            }
            // Slot and code must agree. For example, slot 4 with code 11 is not stored into d but
            // passed to u.aly.db.a, and reading goes on with the next entry.
            switch (field.c) {
                case 1:
                    if (field.b == 8) {
                        record.a = iprot.w();
                        record.a(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 11) {
                        record.b = iprot.z();
                        record.b(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 3:
                    if (field.b == 11) {
                        record.c = iprot.z();
                        record.c(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 4:
                    // Slots 4 and 5 expect code 4 and use iprot.y(). Slot 5 stores into e_2 but
                    // sets its flag through e(true).
                    if (field.b == 4) {
                        record.d = iprot.y();
                        record.d(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 5:
                    if (field.b == 4) {
                        record.e_2 = iprot.y();
                        record.e(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 6:
                    if (field.b == 11) {
                        record.f = iprot.z();
                        record.f(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 7:
                    if (field.b == 8) {
                        record.g = iprot.w();
                        record.g(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 8:
                    if (field.b == 11) {
                        record.h = iprot.z();
                        record.h(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 9:
                    if (field.b == 8) {
                        // Slot 9 reads a w() value and converts it through u.aly.ag.a before
                        // storing. The write side emits record.i.a() in its place.
                        record.i = u.aly.ag.a(iprot.w());
                        record.i(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 10:
                    if (field.b == 11) {
                        record.j = iprot.z();
                        record.j(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 11:
                    // Code 12 marks a nested value. A fresh u.aly.bg is built and given iprot to
                    // fill itself before the outer loop resumes.
                    if (field.b == 12) {
                        record.k = new u.aly.bg();
                        record.k.a(iprot);
                        record.k(true);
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
        // No missing-field exception is possible here. A record with no entries at all still comes
        // back, after only record.K() has run.
        record.K();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ax record = (u.aly.ax) struct;
        record.K();
        oprot.a(u.aly.ax.L());
        // Fields a, d, e_2 and g have no null check and rely only on their tests (e, o, r, x).
        // Reference fields also need to be non-null. For example, a record passing only e() and
        // A() with h non-null emits header M with a, then header T with h, then oprot.d() and
        // oprot.b().
        if (record.e()) {
            oprot.a(u.aly.ax.M());
            oprot.a(record.a);
            oprot.c();
        }
        if (record.b != null && record.i()) {
            oprot.a(u.aly.ax.N());
            oprot.a(record.b);
            oprot.c();
        }
        if (record.c != null && record.l()) {
            oprot.a(u.aly.ax.O());
            oprot.a(record.c);
            oprot.c();
        }
        if (record.o()) {
            oprot.a(u.aly.ax.P());
            oprot.a(record.d);
            oprot.c();
        }
        if (record.r()) {
            oprot.a(u.aly.ax.Q());
            oprot.a(record.e_2);
            oprot.c();
        }
        if (record.f != null && record.u()) {
            oprot.a(u.aly.ax.R());
            oprot.a(record.f);
            oprot.c();
        }
        if (record.x()) {
            oprot.a(u.aly.ax.S());
            oprot.a(record.g);
            oprot.c();
        }
        if (record.h != null && record.A()) {
            oprot.a(u.aly.ax.T());
            oprot.a(record.h);
            oprot.c();
        }
        // The stored value is not written directly; record.i.a() is emitted, matching the
        // u.aly.ag.a conversion on read.
        if (record.i != null && record.D()) {
            oprot.a(u.aly.ax.U());
            oprot.a(record.i.a());
            oprot.c();
        }
        if (record.j != null && record.G()) {
            oprot.a(u.aly.ax.V());
            oprot.a(record.j);
            oprot.c();
        }
        // The nested u.aly.bg writes its own entries between the header and oprot.c().
        if (record.k != null && record.J()) {
            oprot.a(u.aly.ax.W());
            record.k.b(oprot);
            oprot.c();
        }
        oprot.d();
        oprot.b();
    }
}
