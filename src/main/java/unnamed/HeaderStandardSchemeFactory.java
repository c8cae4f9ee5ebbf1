package unnamed;

public final class HeaderStandardSchemeFactory implements u.aly.dh {
    private HeaderStandardSchemeFactory() {
    }

    public HeaderStandardSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new HeaderStandardScheme((byte) 0);
    }
}
