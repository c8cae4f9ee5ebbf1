package unnamed;

public final class ItemListStandardSchemeFactory implements u.aly.dh {
    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme.
        return new ItemListStandardScheme();
    }
}
