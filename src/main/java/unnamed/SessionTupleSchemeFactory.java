package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new tuple scheme. The byte argument is ignored.
 */
public final class SessionTupleSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new SessionTupleScheme((byte)0);
  }

  private SessionTupleSchemeFactory() {
  }

  public SessionTupleSchemeFactory(byte b) {
    this();
  }
}
