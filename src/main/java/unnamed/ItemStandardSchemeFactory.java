package unnamed;

public final class ItemStandardSchemeFactory implements u.aly.dh {
    private ItemStandardSchemeFactory() {
    }

    public ItemStandardSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new ItemStandardScheme((byte) 0);
    }
}
