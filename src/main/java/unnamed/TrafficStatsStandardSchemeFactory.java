package unnamed;

public final class TrafficStatsStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TrafficStatsStandardScheme on each call; the byte argument is unused.
        return new TrafficStatsStandardScheme((byte) 0);
    }

    private TrafficStatsStandardSchemeFactory() {}

    public TrafficStatsStandardSchemeFactory(byte b) {
        this();
    }
}
