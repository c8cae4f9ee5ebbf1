/*
 * Converts an ak object to and from the field-by-field form of a cy protocol, covering ids 1 to
 * 17. a() reads headers until one with code b 0, stores each recognised field, and ends by calling
 * ac(). b() calls ac() first, then writes the ak.ad() value and each present field framed by its
 * constant from ak.ae() through ak.au(), in id order. Field 9 is a nested ba object that reads and
 * writes itself through the same protocol.
 */
package unnamed;

import u.aly.ak;
import u.aly.ba;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public final class SessionStandardScheme extends di {
  @Override
  public final void a(cy iprot, bz struct)
    throws cf {
    ak session = (ak)struct;
    iprot.j();
    while (true) {
      ct schemeField = iprot.l();
      // field type 0 marks the end of the struct
      if (schemeField.b == 0) {
        break;
      }
      // Dispatch by id c accepts fields in any order; a code mismatch or an unknown id sends the
      // field to db.a with its code rather than storing it.
      switch (schemeField.c) {
        case 1:
          if (schemeField.b == 11) {
            session.a = iprot.z();
            session.a(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 2:
          if (schemeField.b == 11) {
            session.b = iprot.z();
            session.b(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 3:
          if (schemeField.b == 11) {
            session.c = iprot.z();
            session.c(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 4:
          if (schemeField.b == 11) {
            session.d = iprot.z();
            session.d(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 5:
          if (schemeField.b == 11) {
            session.e_2 = iprot.z();
            session.e(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 6:
          if (schemeField.b == 11) {
            session.f = iprot.z();
            session.f(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 7:
          if (schemeField.b == 11) {
            session.g = iprot.z();
            session.g(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 8:
          if (schemeField.b == 11) {
            session.h = iprot.z();
            session.h(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 9:
          if (schemeField.b == 12) {
            // A fresh ba is created for each field 9 read, and its a() consumes the nested data
            // from the same iprot, so any earlier i value is replaced rather than merged.
            session.i = new ba();
            session.i.a(iprot);
            session.i(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 10:
          if (schemeField.b == 2) {
            // From id 10 on, the flag method name lags the field name: j pairs with k(true), k
            // with m(true), l with n(true), and so on up to q with s(true); any rename must keep
            // each pairing.
            session.j = iprot.t();
            session.k(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 11:
          if (schemeField.b == 2) {
            session.k = iprot.t();
            session.m(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 12:
          if (schemeField.b == 11) {
            session.l = iprot.z();
            session.n(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 13:
          if (schemeField.b == 11) {
            session.m = iprot.z();
            session.o(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 14:
          if (schemeField.b == 10) {
            session.n = iprot.x();
            session.p(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 15:
          if (schemeField.b == 11) {
            session.o = iprot.z();
            session.q(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 16:
          if (schemeField.b == 11) {
            session.p = iprot.z();
            session.r(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 17:
          if (schemeField.b == 11) {
            session.q = iprot.z();
            session.s(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        default:
          db.a(iprot, schemeField.b);
      }
      // m() closes every field, stored or passed to db.a, matching each header read by l().
      iprot.m();
    }
    iprot.k();

    session.ac();
  }

  @Override
  public final void b(cy oprot, bz struct)
    throws cz {
    ak session = (ak)struct;
    session.ac();

    oprot.a(ak.ad());
    // Reference fields need both a non-null value and a true check method; j, k and n, read with
    // t() and x(), depend only on G(), J() and S(). Example: if a is non-null but e() returns
    // false, field 1 is not written.
    if ((session.a != null) && (session.e())) {
      oprot.a(ak.ae());
      oprot.a(session.a);
      oprot.c();
    }
    if ((session.b != null) && (session.i())) {
      oprot.a(ak.af());
      oprot.a(session.b);
      oprot.c();
    }
    if ((session.c != null) && (session.l())) {
      oprot.a(ak.ag());
      oprot.a(session.c);
      oprot.c();
    }
    if ((session.d != null) && (session.o())) {
      oprot.a(ak.ah());
      oprot.a(session.d);
      oprot.c();
    }
    if ((session.e_2 != null) && (session.r())) {
      oprot.a(ak.ai());
      oprot.a(session.e_2);
      oprot.c();
    }
    if ((session.f != null) && (session.u())) {
      oprot.a(ak.aj());
      oprot.a(session.f);
      oprot.c();
    }
    if ((session.g != null) && (session.x())) {
      oprot.a(ak.ak());
      oprot.a(session.g);
      oprot.c();
    }
    if ((session.h != null) && (session.A())) {
      oprot.a(ak.al());
      oprot.a(session.h);
      oprot.c();
    }
    if ((session.i != null) && (session.D())) {
      oprot.a(ak.am());
      // The nested ba writes its own content between the field's constant and c().
      session.i.b(oprot);
      oprot.c();
    }
    if (session.G()) {
      oprot.a(ak.an());
      oprot.a(session.j);
      oprot.c();
    }
    if (session.J()) {
      oprot.a(ak.ao());
      oprot.a(session.k);
      oprot.c();
    }
    if ((session.l != null) && (session.M())) {
      oprot.a(ak.ap());
      oprot.a(session.l);
      oprot.c();
    }
    if ((session.m != null) && (session.P())) {
      oprot.a(ak.aq());
      oprot.a(session.m);
      oprot.c();
    }
    if (session.S()) {
      oprot.a(ak.ar());
      oprot.a(session.n);
      oprot.c();
    }
    if ((session.o != null) && (session.V())) {
      oprot.a(ak.as());
      oprot.a(session.o);
      oprot.c();
    }
    if ((session.p != null) && (session.Y())) {
      oprot.a(ak.at());
      oprot.a(session.p);
      oprot.c();
    }
    if ((session.q != null) && (session.ab())) {
      oprot.a(ak.au());
      oprot.a(session.q);
      oprot.c();
    }
    // d() and b() close the output after the last field and run even when no field was written.
    oprot.d();
    oprot.b();
  }
}
