package unnamed;

public final class ItemListStandardSchemeFactory implements u.aly.dh {
    private ItemListStandardSchemeFactory() {
    }

    public ItemListStandardSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new ItemListStandardScheme((byte) 0);
    }
}
