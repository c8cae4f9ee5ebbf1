package unnamed;

public final class EnvelopeTupleSchemeFactory2 implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new EnvelopeTupleScheme2 on each call.
        return new EnvelopeTupleScheme2();
    }
}
