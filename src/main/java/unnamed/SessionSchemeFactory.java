package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new standard scheme.
 */
public final class SessionSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new SessionStandardScheme();
  }
}
