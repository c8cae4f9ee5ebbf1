/*
 * Untagged form with no presence bits. Method a reads two w() values into a and then b, and method
 * b writes them in that order. Unlike the standard scheme, neither method calls j() or checks
 * anything.
 */
package unnamed;

public final class SizeTupleScheme extends u.aly.dj {
    @Override
    public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.dn {
        u.aly.ba size = (u.aly.ba) struct;
        u.aly.de tupleIprot = (u.aly.de) iprot;
        size.a = tupleIprot.w();
        size.a(true);
        size.b = tupleIprot.w();
        size.b(true);
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) {
        u.aly.ba size = (u.aly.ba) struct;
        u.aly.de tupleOprot = (u.aly.de) oprot;
        tupleOprot.a(size.a);
        tupleOprot.a(size.b);
    }
}
