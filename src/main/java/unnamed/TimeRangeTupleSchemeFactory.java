package unnamed;

public final class TimeRangeTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TimeRangeTupleScheme on each call; the byte argument is ignored.
        return new TimeRangeTupleScheme((byte) 0);
    }

    private TimeRangeTupleSchemeFactory() {}

    public TimeRangeTupleSchemeFactory(byte b) {
        this();
    }
}
