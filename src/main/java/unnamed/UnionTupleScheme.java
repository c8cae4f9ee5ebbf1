/*
 * a() clears fields c and b, reads a short with v(), passes it to the struct's a(iprot, field) and
 * sets c from b(field) only when that gives non-null. b() throws cz when j() or k() is null;
 * otherwise it writes the short from c.a(), then calls d(oprot).
 */
package unnamed;

public final class UnionTupleScheme extends u.aly.dj
{

    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.cj u = (u.aly.cj)struct;
        // Clearing first means a read that yields null leaves both fields null rather than holding
        // earlier values.
        u.c = null;
        u.b = null;
        short field = iprot.v();
        u.b = u.a(iprot, field);
        if(u.b != null)
            u.c = u.b(field);
    }

    @Override
	public final void b(u.aly.cy oprot, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.cj u = (u.aly.cj)struct;
        if(u.j() == null || u.k() == null)
            throw new u.aly.cz("Cannot write a TUnion with no set value!");
        oprot.a(u.c.a());
        u.d(oprot);
    }
}
