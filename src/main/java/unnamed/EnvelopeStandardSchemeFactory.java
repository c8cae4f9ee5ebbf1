package unnamed;

public final class EnvelopeStandardSchemeFactory implements u.aly.dh {
    private EnvelopeStandardSchemeFactory() {
    }

    public EnvelopeStandardSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new EnvelopeStandardScheme((byte) 0);
    }
}
