/*
 * Tagged conversion for a u.aly.bd with seven fields: a (code 11); b, c and d (code 10); lists e_2
 * of u.aly.ay and f of u.aly.aw (code 15); and a nested u.aly.be in g (code 12). Method a reads
 * until a header's b is 0, then demands 'start_time', 'end_time' and 'duration', and runs C().
 * Method b runs C() first and writes b, c and d unconditionally, a only when non-null, and the
 * others only when non-null and their tests pass.
 */
package unnamed;

import java.util.ArrayList;

public final class TimeRangeStandardScheme extends u.aly.di {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.bd timeRange = (u.aly.bd) struct;
        iprot.j();
        while (true) {
            u.aly.ct field = iprot.l();
            if (field.b == 0) {
                break;
            }
            // Any slot whose header code differs from the expected one is passed to u.aly.db.a
            // instead of being stored.
            switch (field.c) {
                case 1:
                    if (field.b == 11) {
                        timeRange.a = iprot.z();
                        timeRange.a(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 10) {
                        timeRange.b = iprot.x();
                        timeRange.b(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 3:
                    if (field.b == 10) {
                        timeRange.c = iprot.x();
                        timeRange.c(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 4:
                    if (field.b == 10) {
                        timeRange.d = iprot.x();
                        timeRange.d(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 5:
                    if (field.b == 15) {
                        // The u.aly.cu's b gives the element count, which sizes the ArrayList and
                        // bounds the loop. Each u.aly.ay fills itself from iprot before iprot.q()
                        // runs. For example, a count of 3 yields three elements. A count of 0
                        // leaves an empty list that is still flagged as set.
                        u.aly.cu list = iprot.p();
                        timeRange.e_2 = new ArrayList<u.aly.ay>(list.b);
                        for (int i = 0; i < list.b; i++) {
                            u.aly.ay element = new u.aly.ay();
                            element.a(iprot);
                            timeRange.e_2.add(element);
                        }
                        iprot.q();
                        timeRange.e(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 6:
                    if (field.b == 15) {
                        u.aly.cu list = iprot.p();
                        // Same count-driven loop as slot 5, building u.aly.aw elements into f.
                        timeRange.f = new ArrayList<u.aly.aw>(list.b);
                        for (int i = 0; i < list.b; i++) {
                            u.aly.aw element = new u.aly.aw();
                            element.a(iprot);
                            timeRange.f.add(element);
                        }
                        iprot.q();
                        timeRange.f(true);
                    } else {
                        u.aly.db.a(iprot, field.b);
                    }
                    break;
                case 7:
                    if (field.b == 12) {
                        timeRange.g = new u.aly.be();
                        timeRange.g.a(iprot);
                        timeRange.g(true);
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
        // Checked in order start_time, end_time, duration, so only the first missing one is named.
        // Slot 1 (a) is not checked.
        if (!timeRange.i()) {
            throw new u.aly.cz("Required field 'start_time' was not found in serialized data! Struct: " + toString());
        }
        if (!timeRange.l()) {
            throw new u.aly.cz("Required field 'end_time' was not found in serialized data! Struct: " + toString());
        }
        if (!timeRange.o()) {
            throw new u.aly.cz("Required field 'duration' was not found in serialized data! Struct: " + toString());
        }
        timeRange.C();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.bd timeRange = (u.aly.bd) struct;
        timeRange.C();
        oprot.a(u.aly.bd.D());
        // Field a is the only one guarded solely by a null check, with no presence test.
        if (timeRange.a != null) {
            oprot.a(u.aly.bd.E());
            oprot.a(timeRange.a);
            oprot.c();
        }
        oprot.a(u.aly.bd.F());
        oprot.a(timeRange.b);
        oprot.c();
        oprot.a(u.aly.bd.G());
        oprot.a(timeRange.c);
        oprot.c();
        oprot.a(u.aly.bd.H());
        oprot.a(timeRange.d);
        oprot.c();
        if (timeRange.e_2 != null && timeRange.t()) {
            oprot.a(u.aly.bd.I());
            // The header carries code 12 and the list's current size. The reader loops exactly
            // that many times, so the number of element.b calls must equal it.
            oprot.a(new u.aly.cu((byte)12, timeRange.e_2.size()));
            for (u.aly.ay element : timeRange.e_2) {
                element.b(oprot);
            }
            oprot.f();
            oprot.c();
        }
        if (timeRange.f != null && timeRange.y()) {
            oprot.a(u.aly.bd.J());
            // Same list pattern as e_2, sized from f.
            oprot.a(new u.aly.cu((byte)12, timeRange.f.size()));
            for (u.aly.aw element : timeRange.f) {
                element.b(oprot);
            }
            oprot.f();
            oprot.c();
        }
        // The nested u.aly.be writes its own entries between the header and oprot.c().
        if (timeRange.g != null && timeRange.B()) {
            oprot.a(u.aly.bd.K());
            timeRange.g.b(oprot);
            oprot.c();
        }
        oprot.d();
        oprot.b();
    }
}
