/*
 * Hands out a new ResponseTupleScheme on every call, so no instance is shared.
 */
package unnamed;

public final class ResponseTupleSchemeFactory implements u.aly.dh {
    @Override
    public final u.aly.dg b() {
        return new ResponseTupleScheme();
    }
}
