package unnamed;

public final class AuthInfoStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new AuthInfoStandardScheme on each call; the byte argument is unused.
        return new AuthInfoStandardScheme((byte) 0);
    }

    private AuthInfoStandardSchemeFactory() {}

    public AuthInfoStandardSchemeFactory(byte b) {
        this();
    }
}
