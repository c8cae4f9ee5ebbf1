package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new tuple scheme. The byte argument is ignored.
 */
public final class ReportTupleSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new ReportTupleScheme((byte)0);
  }

  private ReportTupleSchemeFactory()
  {
  }

  public ReportTupleSchemeFactory(byte b) {
    this();
  }
}
