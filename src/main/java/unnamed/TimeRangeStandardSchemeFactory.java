package unnamed;

public final class TimeRangeStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TimeRangeStandardScheme on every call, so no instance is shared.
        return new TimeRangeStandardScheme((byte) 0);
    }

    private TimeRangeStandardSchemeFactory() {}

    /**
     * The byte argument is ignored and only chains to the private constructor.
     */
    public TimeRangeStandardSchemeFactory(byte b) {
        this();
    }
}
