/*
 * Reads and writes an aj object field by field for ids 1 to 3, each read with w(). a() rejects
 * input that lacks field a or b, and b() writes a and b always and c only when l() is true. m()
 * runs on the object after reading and before writing.
 */
package unnamed;

import u.aly.aj;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public final class RequestCountsStandardScheme extends di {
  @Override
  public final void a(cy iprot, bz struct)
    throws cf {
    aj requestCounts = (aj)struct;
    iprot.j();
    while (true) {
      ct schemeField = iprot.l();
      // field type 0 marks the end of the struct
      if (schemeField.b == 0) {
        break;
      }
      switch (schemeField.c) {
        case 1:
          if (schemeField.b == 8) {
            requestCounts.a = iprot.w();
            requestCounts.a(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 2:
          if (schemeField.b == 8) {
            requestCounts.b = iprot.w();
            requestCounts.b(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        case 3:
          if (schemeField.b == 8) {
            requestCounts.c = iprot.w();
            requestCounts.c(true);
          } else {
            db.a(iprot, schemeField.b);
          }
          break;
        default:
          db.a(iprot, schemeField.b);
      }
      iprot.m();
    }
    iprot.k();

    // The checks run after the loop, so required fields may arrive in any order; if e() or i()
    // returns false, cz is thrown naming the missing field and m() is not reached.
    if (!requestCounts.e())
      throw new cz("Required field 'successful_requests' was not found in serialized data! Struct: " + toString());
    if (!requestCounts.i()) {
      throw new cz("Required field 'failed_requests' was not found in serialized data! Struct: " + toString());
    }
    requestCounts.m();
  }

  @Override
  public final void b(cy oprot, bz struct)
  {
    aj requestCounts = (aj)struct;
    requestCounts.m();

    oprot.a(aj.n());
    oprot.a(aj.o());
    oprot.a(requestCounts.a);
    oprot.c();
    oprot.a(aj.p());
    oprot.a(requestCounts.b);
    oprot.c();
    // c is the only optional field here; a and b are written without any check.
    if (requestCounts.l()) {
      oprot.a(aj.q());
      oprot.a(requestCounts.c);
      oprot.c();
    }
    oprot.d();
    oprot.b();
  }
}
