package unnamed;

public final class TupleSchemeFactory implements u.aly.dh
{

    private TupleSchemeFactory()
    {
    }

    public TupleSchemeFactory(byte b)
    {
        this();
    }

    @Override
	public final u.aly.dg b()
    {
        // Each call to b returns a new StructTupleScheme instance.
        return new StructTupleScheme((byte) 0);
    }
}
