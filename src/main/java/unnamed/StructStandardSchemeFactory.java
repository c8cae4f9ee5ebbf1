package unnamed;

public final class StructStandardSchemeFactory implements u.aly.dh {
    @Override
	public final u.aly.dg b() {
        // Each call to b returns a new StructStandardScheme instance.
        return new StructStandardScheme((byte) 0);
    }

    private StructStandardSchemeFactory() {
    }

    public StructStandardSchemeFactory(byte b) {
        this();
    }
}
