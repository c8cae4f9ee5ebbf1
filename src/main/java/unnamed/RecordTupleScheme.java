/*
 * Compact form of the eleven-field record. Method b first emits an 11-bit BitSet where bit n is
 * set when the test for slot n+1 passes. It then emits only those values, in slot order and
 * without headers. Method a reads the 11 bits back and then reads exactly the flagged values in
 * the same order. Neither side checks for required fields.
 */
package unnamed;

import java.util.BitSet;

public final class RecordTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ax record = (u.aly.ax) struct;
        u.aly.de tupleIprot = (u.aly.de) iprot;
        // The width 11 must equal the width the writer passes to tupleOprot.a(set, 11). For
        // example, bits {0, 7} make the method read a w() into a and then a z() into h, and leave
        // every other field unset.
        BitSet set = tupleIprot.b(11);
        if (set.get(0)) {
            record.a = tupleIprot.w();
            record.a(true);
        }
        if (set.get(1)) {
            record.b = tupleIprot.z();
            record.b(true);
        }
        if (set.get(2)) {
            record.c = tupleIprot.z();
            record.c(true);
        }
        if (set.get(3)) {
            record.d = tupleIprot.y();
            record.d(true);
        }
        if (set.get(4)) {
            record.e_2 = tupleIprot.y();
            record.e(true);
        }
        if (set.get(5)) {
            record.f = tupleIprot.z();
            record.f(true);
        }
        if (set.get(6)) {
            record.g = tupleIprot.w();
            record.g(true);
        }
        if (set.get(7)) {
            record.h = tupleIprot.z();
            record.h(true);
        }
        if (set.get(8)) {
            record.i = u.aly.ag.a(tupleIprot.w());
            record.i(true);
        }
        if (set.get(9)) {
            record.j = tupleIprot.z();
            record.j(true);
        }
        if (set.get(10)) {
            record.k = new u.aly.bg();
            record.k.a(tupleIprot);
            record.k(true);
        }
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ax record = (u.aly.ax) struct;
        u.aly.de tupleOprot = (u.aly.de) oprot;
        // The same tests decide both the bits and which values follow. Changing one block without
        // the other would shift every later value the reader takes.
        BitSet set = new BitSet();
        if (record.e()) {
            set.set(0);
        }
        if (record.i()) {
            set.set(1);
        }
        if (record.l()) {
            set.set(2);
        }
        if (record.o()) {
            set.set(3);
        }
        if (record.r()) {
            set.set(4);
        }
        if (record.u()) {
            set.set(5);
        }
        if (record.x()) {
            set.set(6);
        }
        if (record.A()) {
            set.set(7);
        }
        if (record.D()) {
            set.set(8);
        }
        if (record.G()) {
            set.set(9);
        }
        if (record.J()) {
            set.set(10);
        }
        tupleOprot.a(set, 11);
        if (record.e()) {
            tupleOprot.a(record.a);
        }
        if (record.i()) {
            tupleOprot.a(record.b);
        }
        if (record.l()) {
            tupleOprot.a(record.c);
        }
        if (record.o()) {
            tupleOprot.a(record.d);
        }
        if (record.r()) {
            tupleOprot.a(record.e_2);
        }
        if (record.u()) {
            tupleOprot.a(record.f);
        }
        if (record.x()) {
            tupleOprot.a(record.g);
        }
        if (record.A()) {
            tupleOprot.a(record.h);
        }
        if (record.D()) {
            // Slot 9 is emitted as record.i.a(), matching the u.aly.ag.a conversion in a.
            tupleOprot.a(record.i.a());
        }
        if (record.G()) {
            tupleOprot.a(record.j);
        }
        if (record.J()) {
            // The nested u.aly.bg writes itself straight to the tuple protocol.
            record.k.b(tupleOprot);
        }
    }
}
