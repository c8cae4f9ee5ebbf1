package unnamed;

public final class UnionTupleSchemeFactory implements u.aly.dh
{

    private UnionTupleSchemeFactory()
    {
    }

    public UnionTupleSchemeFactory(byte b)
    {
        this();
    }

    @Override
	public final u.aly.dg b()
    {
        // Each call to b returns a new UnionTupleScheme instance.
        return new UnionTupleScheme((byte) 0);
    }
}
