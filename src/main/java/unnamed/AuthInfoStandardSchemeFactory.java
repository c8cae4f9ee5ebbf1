package unnamed;

public final class AuthInfoStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new AuthInfoStandardScheme on each call.
        return new AuthInfoStandardScheme();
    }
}
