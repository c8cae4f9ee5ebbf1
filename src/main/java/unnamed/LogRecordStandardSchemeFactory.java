package unnamed;

public final class LogRecordStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new LogRecordStandardScheme on each call; the byte argument is unused.
        return new LogRecordStandardScheme((byte) 0);
    }

    private LogRecordStandardSchemeFactory() {}

    public LogRecordStandardSchemeFactory(byte b) {
        this();
    }
}
