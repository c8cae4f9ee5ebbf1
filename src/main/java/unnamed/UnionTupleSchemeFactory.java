package unnamed;

/**
 * Factory for UnionTupleScheme, which has no fields, so any instance serves.
 */
public final class UnionTupleSchemeFactory implements u.aly.dh
{

    @Override
	public final u.aly.dg b()
    {
        // Each call to b returns a new UnionTupleScheme instance.
        return new UnionTupleScheme();
    }
}
