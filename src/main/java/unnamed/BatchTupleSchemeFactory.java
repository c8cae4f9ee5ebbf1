package unnamed;

public final class BatchTupleSchemeFactory implements u.aly.dh {
    private BatchTupleSchemeFactory() {
    }

    public BatchTupleSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new BatchTupleScheme((byte) 0);
    }
}
