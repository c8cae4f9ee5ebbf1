package unnamed;

public final class EnvelopeStandardSchemeFactory2 implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new EnvelopeStandardScheme2 on each call.
        return new EnvelopeStandardScheme2();
    }
}
