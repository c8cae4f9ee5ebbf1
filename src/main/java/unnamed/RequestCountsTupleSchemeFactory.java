package unnamed;

import u.aly.dg;
import u.aly.dh;

/**
 * Each b() call returns a new tuple scheme. The byte argument is ignored.
 */
public final class RequestCountsTupleSchemeFactory implements dh {
  @Override
  public final dg b() {
    return new RequestCountsTupleScheme((byte)0);
  }

  private RequestCountsTupleSchemeFactory()
  {
  }

  public RequestCountsTupleSchemeFactory(byte b) {
    this();
  }
}
