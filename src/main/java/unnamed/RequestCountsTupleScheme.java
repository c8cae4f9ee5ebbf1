/*
 * Writes aj fields a and b with no headers, then a one-bit set, then c only when l() is true; a()
 * reads in the same order, so bit 0 alone tells whether c follows. Example: with l() false, only
 * a, b and an empty set are written.
 */
package unnamed;

import java.util.BitSet;

import u.aly.aj;
import u.aly.bz;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;
import u.aly.dn;

public final class RequestCountsTupleScheme extends dj {
  @Override
  public final void b(cy prot, bz struct)
  {
    aj requestCounts = (aj)struct;
    de oprot = (de)prot;
    oprot.a(requestCounts.a);
    oprot.a(requestCounts.b);
    // bit set marks which optional fields follow
    BitSet optionals = new BitSet();
    if (requestCounts.l()) {
      optionals.set(0);
    }
    oprot.a(optionals, 1);
    if (requestCounts.l())
      oprot.a(requestCounts.c);
  }

  @Override
  public final void a(cy prot, bz struct)
    throws dn {
    aj requestCounts = (aj)struct;
    de iprot = (de)prot;
    requestCounts.a = iprot.w();
    requestCounts.a(true);
    requestCounts.b = iprot.w();
    requestCounts.b(true);
    BitSet incoming = iprot.b(1);
    if (incoming.get(0)) {
      requestCounts.c = iprot.w();
      requestCounts.c(true);
    }
  }
}
