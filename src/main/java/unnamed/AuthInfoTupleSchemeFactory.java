package unnamed;

public final class AuthInfoTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new AuthInfoTupleScheme on each call; the byte argument is unused.
        return new AuthInfoTupleScheme((byte) 0);
    }

    private AuthInfoTupleSchemeFactory() {}

    public AuthInfoTupleSchemeFactory(byte b) {
        this();
    }
}
