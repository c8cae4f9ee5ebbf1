/*
 * Writes and reads an ai object in a compact order with no per-field headers: a, e_2, f and g
 * always come first, then a six-bit set telling which remaining fields follow, then those fields
 * in bit order. Because nothing in the output names a field, a() must read in exactly the order
 * b() writes, and the count 6 must agree on both sides.
 */
package unnamed;

import java.util.BitSet;

import u.aly.ai;
import u.aly.bc;
import u.aly.bz;
import u.aly.cf;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;

public final class ReportTupleScheme extends dj {
  @Override
  public final void b(cy prot, bz struct)
  {
    ai report = (ai)struct;

    de oprot = (de)prot;
    oprot.a(report.a);
    // e_2 must be non-null here, as its a() result is written without a check.
    oprot.a(report.e_2.a());
    oprot.a(report.f);
    oprot.a(report.g);
    // bit set marks which optional fields follow
    BitSet optionals = new BitSet();
    if (report.i()) {
      optionals.set(0);
    }
    if (report.l()) {
      optionals.set(1);
    }
    if (report.o()) {
      optionals.set(2);
    }
    if (report.A()) {
      optionals.set(3);
    }
    if (report.D()) {
      optionals.set(4);
    }
    if (report.G()) {
      optionals.set(5);
    }
    oprot.a(optionals, 6);
    // Bits map 0 to b, 1 to c, 2 to d, 3 to h, 4 to i and 5 to j; for example, with only l() and
    // G() true, bits 1 and 5 are set and just c then j follow the set.
    if (report.i()) {
      oprot.a(report.b);
    }
    if (report.l()) {
      oprot.a(report.c);
    }
    if (report.o()) {
      oprot.a(report.d);
    }
    if (report.A()) {
      oprot.a(report.h);
    }
    if (report.D()) {
      oprot.a(report.i);
    }
    if (report.G())
      oprot.a(report.j);
  }

  @Override
  public final void a(cy prot, bz struct)
    throws cf {
    ai report = (ai)struct;
    de iprot = (de)prot;
    report.a = iprot.z();
    report.a(true);
    report.e_2 = bc.a(iprot.w());
    report.e(true);
    report.f = iprot.z();
    report.f(true);
    report.g = iprot.z();
    report.g(true);
    BitSet incoming = iprot.b(6);
    if (incoming.get(0)) {
      report.b = iprot.z();
      report.b(true);
    }
    if (incoming.get(1)) {
      report.c = iprot.w();
      report.c(true);
    }
    if (incoming.get(2)) {
      report.d = iprot.z();
      report.d(true);
    }
    if (incoming.get(3)) {
      report.h = iprot.z();
      report.h(true);
    }
    if (incoming.get(4)) {
      report.i = iprot.z();
      report.i(true);
    }
    if (incoming.get(5)) {
      report.j = iprot.w();
      report.j(true);
    }
  }
}
