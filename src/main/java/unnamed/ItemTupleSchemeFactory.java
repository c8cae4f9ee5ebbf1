package unnamed;

public final class ItemTupleSchemeFactory implements u.aly.dh {
    private ItemTupleSchemeFactory() {
    }

    public ItemTupleSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new ItemTupleScheme((byte) 0);
    }
}
