/*
 * Untagged form of the same two fields: no headers, no presence bits and no required-field check.
 * Method a reads a and then b in that order, and method b writes them in the same order, so both
 * sides depend on it.
 */
package unnamed;

public final class DurationTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.ay duration = (u.aly.ay) struct;
        u.aly.de tupleIprot = (u.aly.de) iprot;
        duration.a = tupleIprot.z();
        duration.a(true);
        duration.b = tupleIprot.x();
        duration.b(true);
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) {
        u.aly.ay duration = (u.aly.ay) struct;
        u.aly.de tupleOprot = (u.aly.de) oprot;
        tupleOprot.a(duration.a);
        tupleOprot.a(duration.b);
    }
}
