package unnamed;

/**
 * Factory for TimeRangeTupleScheme, which has no fields, so any instance serves.
 */
public final class TimeRangeTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TimeRangeTupleScheme on each call.
        return new TimeRangeTupleScheme();
    }
}
