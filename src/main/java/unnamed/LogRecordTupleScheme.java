/*
 * Reads and writes a u.aly.bh in tuple form: nine fields in the fixed order a, b, c, d, e_2, f, g,
 * h, i, with no field headers. Both methods must therefore keep the same order and types.
 */
package unnamed;

public final class LogRecordTupleScheme extends u.aly.dj {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        u.aly.bh bean;
        u.aly.de protocol;
        bean = (u.aly.bh)struct;
        protocol = (u.aly.de)iprot;
        // The read calls are z() for a, b, c, h and i, w() for d, e_2 and f, and A() for g. Each
        // read is followed by the bean's matching setter called with true.
        bean.a = protocol.z();
        bean.a(true);
        bean.b = protocol.z();
        bean.b(true);
        bean.c = protocol.z();
        bean.c(true);
        bean.d = protocol.w();
        bean.d(true);
        bean.e_2 = protocol.w();
        bean.e(true);
        bean.f = protocol.w();
        bean.f(true);
        bean.g = protocol.A();
        bean.g(true);
        bean.h = protocol.z();
        bean.h(true);
        bean.i = protocol.z();
        bean.i(true);
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) {
        u.aly.bh bean;
        u.aly.de protocol;
        bean = (u.aly.bh)struct;
        protocol = (u.aly.de)oprot;
        // Each field is written unconditionally in the read order, and the overload of a(...) is
        // chosen by the field's type. The reader expects all nine fields.
        protocol.a(bean.a);
        protocol.a(bean.b);
        protocol.a(bean.c);
        protocol.a(bean.d);
        protocol.a(bean.e_2);
        protocol.a(bean.f);
        protocol.a(bean.g);
        protocol.a(bean.h);
        protocol.a(bean.i);
    }
}
