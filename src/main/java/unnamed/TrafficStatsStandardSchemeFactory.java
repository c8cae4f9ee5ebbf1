package unnamed;

public final class TrafficStatsStandardSchemeFactory implements u.aly.dh

{

    @Override
    public final u.aly.dg b() {
        // Returns a new TrafficStatsStandardScheme on each call.
        return new TrafficStatsStandardScheme();
    }
}
