package unnamed;

public final class ReportTupleSchemeFactory2 implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new ReportTupleScheme2 on each call; the byte argument is ignored.
        return new ReportTupleScheme2((byte) 0);
    }

    private ReportTupleSchemeFactory2() {}

    public ReportTupleSchemeFactory2(byte b) {
        this();
    }
}
