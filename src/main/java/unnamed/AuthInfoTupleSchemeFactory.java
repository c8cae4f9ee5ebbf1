package unnamed;

public final class AuthInfoTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new AuthInfoTupleScheme on each call.
        return new AuthInfoTupleScheme();
    }
}
