package unnamed;

public final class UnionStandardSchemeFactory implements u.aly.dh
{

    private UnionStandardSchemeFactory()
    {
    }

    public UnionStandardSchemeFactory(byte b)
    {
        this();
    }

    @Override
	public final u.aly.dg b()
    {
        // Each call to b returns a new UnionStandardScheme instance.
        return new UnionStandardScheme((byte) 0);
    }
}
