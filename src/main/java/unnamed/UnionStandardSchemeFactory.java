/*
 * A factory whose b() returns a new UnionStandardScheme on every call.
 */
package unnamed;

public final class UnionStandardSchemeFactory implements u.aly.dh
{

    @Override
	public final u.aly.dg b()
    {
        return new UnionStandardScheme();
    }
}
