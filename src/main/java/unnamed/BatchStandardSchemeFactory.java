package unnamed;

public final class BatchStandardSchemeFactory implements u.aly.dh {
    private BatchStandardSchemeFactory() {
    }

    public BatchStandardSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new BatchStandardScheme((byte) 0);
    }
}
