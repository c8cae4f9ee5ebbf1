/*
 * Writes a and then b of a u.aly.be struct with no headers or bit set, and reads them back with
 * w() in the same order, so a() and b() must keep that order in step.
 */
package unnamed;

public final class TrafficStatsTupleScheme extends u.aly.dj

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.dn
    {
        u.aly.be trafficStats = (u.aly.be)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        trafficStats.a = tuple.w();
        trafficStats.a(true);
        trafficStats.b = tuple.w();
        trafficStats.b(true);
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.be trafficStats = (u.aly.be)struct;
        u.aly.de tuple = (u.aly.de)protocol;
        tuple.a(trafficStats.a);
        tuple.a(trafficStats.b);
    }
}
