package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new standard scheme. The byte argument is ignored.
 */
public final class RequestCountsSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new RequestCountsStandardScheme((byte)0);
  }

  private RequestCountsSchemeFactory() {
  }

  public RequestCountsSchemeFactory(byte b) {
    this();
  }
}
