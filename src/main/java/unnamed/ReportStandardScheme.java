/*
 * Converts an ai object to and from the field-by-field form of a cy protocol. a() reads headers
 * until one whose code b is 0, stores each recognised field, and then calls H(). b() calls H()
 * before writing anything, then writes the ai.I() value and each present field framed by its own
 * constant from ai.J() through ai.S(), in id order 1 to 10. The id-to-field pairing in a() must
 * match the constants used in b() for data to round-trip.
 */
package unnamed;

import u.aly.ai;
import u.aly.bc;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public final class ReportStandardScheme extends di {
  @Override
  public final void a(cy iprot, bz struct)
    throws cf {
    ai report = (ai)struct;
    iprot.j();
    while (true) {
      ct schemeField = iprot.l();
      // field type 0 marks the end of the struct
      if (schemeField.b == 0) {
        break;
      }
      // Dispatch is on the header's id c, so fields may arrive in any order; a field whose code b
      // differs from the one expected for its id, or whose id is unknown, goes to db.a with that
      // code and is not stored.
      switch (schemeField.c) {
        case 1:
          if (schemeField.b == 11) {
            report.a = iprot.z();
            report.a(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 2:
          if (schemeField.b == 11) {
            report.b = iprot.z();
            report.b(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 3:
          if (schemeField.b == 8) {
            report.c = iprot.w();
            report.c(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 4:
          if (schemeField.b == 11) {
            report.d = iprot.z();
            report.d(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 5:
          if (schemeField.b == 8) {
            // The value read by w() passes through bc.a before it is stored, and b() writes it
            // back as e_2.a().
            report.e_2 = bc.a(iprot.w());
            report.e(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 6:
          if (schemeField.b == 11) {
            report.f = iprot.z();
            report.f(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 7:
          if (schemeField.b == 11) {
            report.g = iprot.z();
            report.g(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 8:
          if (schemeField.b == 11) {
            report.h = iprot.z();
            report.h(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 9:
          if (schemeField.b == 11) {
            report.i = iprot.z();
            report.i(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 10:
          if (schemeField.b == 8) {
            report.j = iprot.w();
            report.j(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        default:
          db.a(iprot, schemeField.b);
      }
      // m() follows every field, stored or not, matching each header returned by l().
      iprot.m();
    }
    iprot.k();

    report.H();
  }

  @Override
  public final void b(cy oprot, bz struct)
    throws cz {
    ai report = (ai)struct;
    report.H();

    oprot.a(ai.I());
    // a, e_2, f and g are written whenever non-null; b, d, h and i also need i(), o(), A() or D()
    // to return true; c and j depend only on l() and G(). Example: with a set, b non-null but i()
    // false, and everything else absent, only field 1 is written before d().
    if (report.a != null) {
      oprot.a(ai.J());
      oprot.a(report.a);
      oprot.c();
    }
    if (report.b != null) {
      if (report.i()) {
        oprot.a(ai.K());
        oprot.a(report.b);
        oprot.c();
      }
    }
    if (report.l()) {
      oprot.a(ai.L());
      oprot.a(report.c);
      oprot.c();
    }
    if (report.d != null) {
      if (report.o()) {
        oprot.a(ai.M());
        oprot.a(report.d);
        oprot.c();
      }
    }
    if (report.e_2 != null) {
      oprot.a(ai.N());
      oprot.a(report.e_2.a());
      oprot.c();
    }
    if (report.f != null) {
      oprot.a(ai.O());
      oprot.a(report.f);
      oprot.c();
    }
    if (report.g != null) {
      oprot.a(ai.P());
      oprot.a(report.g);
      oprot.c();
    }
    if (report.h != null) {
      if (report.A()) {
        oprot.a(ai.Q());
        oprot.a(report.h);
        oprot.c();
      }
    }
    if (report.i != null) {
      if (report.D()) {
        oprot.a(ai.R());
        oprot.a(report.i);
        oprot.c();
      }
    }
    if (report.G()) {
      oprot.a(ai.S());
      oprot.a(report.j);
      oprot.c();
    }
    oprot.d();
    oprot.b();
  }
}
