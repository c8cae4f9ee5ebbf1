package unnamed;

public final class EnvelopeTupleSchemeFactory2 implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new EnvelopeTupleScheme2 on each call; the byte argument is unused.
        return new EnvelopeTupleScheme2((byte) 0);
    }

    private EnvelopeTupleSchemeFactory2() {}

    public EnvelopeTupleSchemeFactory2(byte b) {
        this();
    }
}
