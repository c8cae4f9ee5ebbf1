package unnamed;

public final class EnvelopeStandardSchemeFactory2 implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new EnvelopeStandardScheme2 on each call; the byte argument is unused.
        return new EnvelopeStandardScheme2((byte) 0);
    }

    private EnvelopeStandardSchemeFactory2() {}

    public EnvelopeStandardSchemeFactory2(byte b) {
        this();
    }
}
