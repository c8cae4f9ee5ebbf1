package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new tuple scheme.
 */
public final class RequestCountsTupleSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new RequestCountsTupleScheme();
  }
}
