package unnamed;

public final class TrafficStatsTupleSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TrafficStatsTupleScheme on each call; the byte argument is unused.
        return new TrafficStatsTupleScheme((byte) 0);
    }

    private TrafficStatsTupleSchemeFactory() {}

    public TrafficStatsTupleSchemeFactory(byte b) {
        this();
    }
}
