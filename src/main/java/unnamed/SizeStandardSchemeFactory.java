/*
 * Hands out a new SizeStandardScheme on every call, so no instance is shared.
 */
package unnamed;

public final class SizeStandardSchemeFactory implements u.aly.dh {
    @Override
    public final u.aly.dg b() {
        return new SizeStandardScheme();
    }
}
