package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new standard scheme. The byte argument is ignored.
 */
public final class ReportSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new ReportStandardScheme((byte)0);
  }

  private ReportSchemeFactory() {
  }

  public ReportSchemeFactory(byte b) {
    this();
  }
}
