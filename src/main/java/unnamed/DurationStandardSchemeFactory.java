/*
 * Hands out a new DurationStandardScheme on every call, so no instance is shared.
 */
package unnamed;

public final class DurationStandardSchemeFactory implements u.aly.dh {
    @Override
    public final u.aly.dg b() {
        return new DurationStandardScheme();
    }
}
