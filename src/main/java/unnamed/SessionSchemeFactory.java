package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new standard scheme. The byte argument is ignored.
 */
public final class SessionSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new SessionStandardScheme((byte)0);
  }

  private SessionSchemeFactory() {
  }

  public SessionSchemeFactory(byte b) {
    this();
  }
}
