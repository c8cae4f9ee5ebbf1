package unnamed;

public final class LogRecordStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new LogRecordStandardScheme on each call.
        return new LogRecordStandardScheme();
    }
}
