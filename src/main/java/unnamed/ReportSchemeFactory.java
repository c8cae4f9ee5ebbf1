package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new standard scheme.
 */
public final class ReportSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new ReportStandardScheme();
  }
}
