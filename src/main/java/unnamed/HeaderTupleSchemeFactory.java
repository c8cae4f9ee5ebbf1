package unnamed;

public final class HeaderTupleSchemeFactory implements u.aly.dh {
    private HeaderTupleSchemeFactory() {
    }

    public HeaderTupleSchemeFactory(byte b) {
        this();
    }

    @Override
    public final u.aly.dg b() {
        // Each call returns a new scheme; the byte argument is ignored.
        return new HeaderTupleScheme((byte) 0);
    }
}
