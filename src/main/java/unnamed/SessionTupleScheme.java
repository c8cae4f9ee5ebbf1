/*
 * Writes and reads an ak object in a compact form with no field headers: a 17-bit set comes first,
 * then only the fields whose bits are set, in bit order. Every field is optional here, and bit k
 * stands for the field the standard scheme gives id k+1. a() must therefore read the set with the
 * same count and then the fields in exactly b()'s order.
 */
package unnamed;

import java.util.BitSet;

import u.aly.ak;
import u.aly.ba;
import u.aly.bz;
import u.aly.cf;
import u.aly.cy;
import u.aly.cz;
import u.aly.de;
import u.aly.dj;

public final class SessionTupleScheme extends dj {
  @Override
  public final void b(cy prot, bz struct)
    throws cz {
    ak session = (ak)struct;
    de oprot = (de)prot;
    // bit set marks which optional fields follow
    BitSet optionals = new BitSet();
    // Check methods map to bits as e() 0, i() 1, l() 2, o() 3, r() 4, u() 5, x() 6, A() 7, D() 8,
    // G() 9, J() 10, M() 11, P() 12, S() 13, V() 14, Y() 15 and ab() 16. For example, if only e()
    // and S() are true, bits 0 and 13 are set and just a then n follow.
    if (session.e()) {
      optionals.set(0);
    }
    if (session.i()) {
      optionals.set(1);
    }
    if (session.l()) {
      optionals.set(2);
    }
    if (session.o()) {
      optionals.set(3);
    }
    if (session.r()) {
      optionals.set(4);
    }
    if (session.u()) {
      optionals.set(5);
    }
    if (session.x()) {
      optionals.set(6);
    }
    if (session.A()) {
      optionals.set(7);
    }
    if (session.D()) {
      optionals.set(8);
    }
    if (session.G()) {
      optionals.set(9);
    }
    if (session.J()) {
      optionals.set(10);
    }
    if (session.M()) {
      optionals.set(11);
    }
    if (session.P()) {
      optionals.set(12);
    }
    if (session.S()) {
      optionals.set(13);
    }
    if (session.V()) {
      optionals.set(14);
    }
    if (session.Y()) {
      optionals.set(15);
    }
    if (session.ab()) {
      optionals.set(16);
    }
    oprot.a(optionals, 17);
    // Each write is guarded only by its check method, with no null test, so a field whose check
    // returns true must hold a value.
    if (session.e()) {
      oprot.a(session.a);
    }
    if (session.i()) {
      oprot.a(session.b);
    }
    if (session.l()) {
      oprot.a(session.c);
    }
    if (session.o()) {
      oprot.a(session.d);
    }
    if (session.r()) {
      oprot.a(session.e_2);
    }
    if (session.u()) {
      oprot.a(session.f);
    }
    if (session.x()) {
      oprot.a(session.g);
    }
    if (session.A()) {
      oprot.a(session.h);
    }
    if (session.D()) {
      // The nested ba writes itself in place; on reading, a new ba consumes the same data when bit
      // 8 is set.
      session.i.b(oprot);
    }
    if (session.G()) {
      oprot.a(session.j);
    }
    if (session.J()) {
      oprot.a(session.k);
    }
    if (session.M()) {
      oprot.a(session.l);
    }
    if (session.P()) {
      oprot.a(session.m);
    }
    if (session.S()) {
      oprot.a(session.n);
    }
    if (session.V()) {
      oprot.a(session.o);
    }
    if (session.Y()) {
      oprot.a(session.p);
    }
    if (session.ab())
      oprot.a(session.q);
  }

  @Override
  public final void a(cy prot, bz struct)
    throws cf {
    ak session = (ak)struct;
    de iprot = (de)prot;
    // The set must be read first because it decides which of the following reads happen; flag
    // names lag from bit 9 on, with j paired with k(true) through q paired with s(true).
    BitSet incoming = iprot.b(17);
    if (incoming.get(0)) {
      session.a = iprot.z();
      session.a(true);
    }
    if (incoming.get(1)) {
      session.b = iprot.z();
      session.b(true);
    }
    if (incoming.get(2)) {
      session.c = iprot.z();
      session.c(true);
    }
    if (incoming.get(3)) {
      session.d = iprot.z();
      session.d(true);
    }
    if (incoming.get(4)) {
      session.e_2 = iprot.z();
      session.e(true);
    }
    if (incoming.get(5)) {
      session.f = iprot.z();
      session.f(true);
    }
    if (incoming.get(6)) {
      session.g = iprot.z();
      session.g(true);
    }
    if (incoming.get(7)) {
      session.h = iprot.z();
      session.h(true);
    }
    if (incoming.get(8)) {
      session.i = new ba();
      session.i.a(iprot);
      session.i(true);
    }
    if (incoming.get(9)) {
      session.j = iprot.t();
      session.k(true);
    }
    if (incoming.get(10)) {
      session.k = iprot.t();
      session.m(true);
    }
    if (incoming.get(11)) {
      session.l = iprot.z();
      session.n(true);
    }
    if (incoming.get(12)) {
      session.m = iprot.z();
      session.o(true);
    }
    if (incoming.get(13)) {
      session.n = iprot.x();
      session.p(true);
    }
    if (incoming.get(14)) {
      session.o = iprot.z();
      session.q(true);
    }
    if (incoming.get(15)) {
      session.p = iprot.z();
      session.r(true);
    }
    if (incoming.get(16)) {
      session.q = iprot.z();
      session.s(true);
    }
  }
}
