package unnamed;

public final class EnvelopeTupleSchemeFactory implements u.aly.dh {
    private EnvelopeTupleSchemeFactory() {
    }

    public EnvelopeTupleSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new EnvelopeTupleScheme((byte) 0);
    }
}
