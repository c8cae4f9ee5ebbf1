package unnamed;

/**
 * The field-header form of the union u.aly.cj, the counterpart of UnionTupleScheme (the tuple
 * form): one field header, its value, then the stop field.
 */
public final class UnionStandardScheme extends u.aly.di
{

    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.cj u = (u.aly.cj)struct;
        u.c = null;
        u.b = null;
        iprot.j();
        u.aly.ct field = iprot.l();
        u.b = u.a(iprot, field);
        if(u.b != null)
            u.c = u.b(field.c);
        iprot.m();
        // reads the stop field that ends the struct
        iprot.l();
        iprot.k();
    }

    @Override
	public final void b(u.aly.cy oprot, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.cj u = (u.aly.cj)struct;
        if(u.j() == null || u.k() == null)
            throw new u.aly.cz("Cannot write a TUnion with no set value!");
        oprot.a(u.e());
        oprot.a(u.a(u.c));
        u.c(oprot);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
