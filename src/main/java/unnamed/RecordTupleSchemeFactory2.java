package unnamed;

public final class RecordTupleSchemeFactory2 implements u.aly.dh {
    private RecordTupleSchemeFactory2() {
    }

    public RecordTupleSchemeFactory2(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new RecordTupleScheme2((byte) 0);
    }
}
