package unnamed;

public final class RecordStandardSchemeFactory2 implements u.aly.dh {
    private RecordStandardSchemeFactory2() {
    }

    public RecordStandardSchemeFactory2(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new RecordStandardScheme2((byte) 0);
    }
}
