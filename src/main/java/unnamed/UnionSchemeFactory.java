package unnamed;

public final class UnionSchemeFactory implements u.aly.dh
{

    private UnionSchemeFactory()
    {
    }

    public UnionSchemeFactory(byte b)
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
