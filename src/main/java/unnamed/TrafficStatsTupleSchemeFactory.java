package unnamed;

public final class TrafficStatsTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TrafficStatsTupleScheme on each call.
        return new TrafficStatsTupleScheme();
    }
}
