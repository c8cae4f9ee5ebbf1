/*
 * Reads and writes a u.aly.bh struct of nine fields as tagged fields, reading them with z(), w()
 * and A(). The reader stores each field whose id and type code match and passes the rest to
 * u.aly.db.a. After the stop field, it throws u.aly.cz unless o(), r() and u() all report their
 * fields set; the messages name serial_num, ts_secs and length. The writer always emits d, e_2 and
 * f, and emits the other six fields only when they are non-null. F() is called after a successful
 * read and before writing.
 */
package unnamed;

public final class LogRecordStandardScheme extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bh logRecord = (u.aly.bh)struct;
        protocol.j();
        while(true)
        {
            u.aly.ct field = protocol.l();
            // a stop field ends the struct
            if(field.b == 0)
                break;
            switch(field.c)
            {
            case 1:
                if(field.b == 11)
                {
                    logRecord.a = protocol.z();
                    logRecord.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 11)
                {
                    logRecord.b = protocol.z();
                    logRecord.b(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 3:
                if(field.b == 11)
                {
                    logRecord.c = protocol.z();
                    logRecord.c(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 4:
                if(field.b == 8)
                {
                    logRecord.d = protocol.w();
                    logRecord.d(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 5:
                if(field.b == 8)
                {
                    logRecord.e_2 = protocol.w();
                    logRecord.e(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 6:
                if(field.b == 8)
                {
                    logRecord.f = protocol.w();
                    logRecord.f(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 7:
                if(field.b == 11)
                {
                    // Field 7 has the same type code as fields 1 to 3, 8 and 9 but is read with
                    // A() instead of z(), so g holds whatever A() returns.
                    logRecord.g = protocol.A();
                    logRecord.g(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 8:
                if(field.b == 11)
                {
                    logRecord.h = protocol.z();
                    logRecord.h(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 9:
                if(field.b == 11)
                {
                    logRecord.i = protocol.z();
                    logRecord.i(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            default:
                u.aly.db.a(protocol, field.b);
                break;
            }
            protocol.m();
        }
        protocol.k();
        // The required-field checks run only after the loop, so fields may arrive in any order. A
        // missing field aborts the read with u.aly.cz, and the fields already stored stay on the
        // struct. If several are missing, only the first in the order o(), r(), u() is reported.
        if(!logRecord.o())
            throw new u.aly.cz("Required field 'serial_num' was not found in serialized data! Struct: " + toString());
        if(!logRecord.r())
            throw new u.aly.cz("Required field 'ts_secs' was not found in serialized data! Struct: " + toString());
        if(!logRecord.u())
        {
            throw new u.aly.cz("Required field 'length' was not found in serialized data! Struct: " + toString());
        } else
        {
            // F() is reached only when all three checks pass.
            logRecord.F();
            return;
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bh logRecord = (u.aly.bh)struct;
        logRecord.F();
        protocol.a(u.aly.bh.G());
        // a, b, c, g, h and i are each written only when non-null. A null field is left out of the
        // stream, so a reader filling a fresh struct leaves it unset.
        if(logRecord.a != null)
        {
            protocol.a(u.aly.bh.H());
            protocol.a(logRecord.a);
            protocol.c();
        }
        if(logRecord.b != null)
        {
            protocol.a(u.aly.bh.I());
            protocol.a(logRecord.b);
            protocol.c();
        }
        if(logRecord.c != null)
        {
            protocol.a(u.aly.bh.J());
            protocol.a(logRecord.c);
            protocol.c();
        }
        // d, e_2 and f are written with no null or flag test, so their current values go out even
        // if they were never set, unlike the six guarded fields.
        protocol.a(u.aly.bh.K());
        protocol.a(logRecord.d);
        protocol.c();
        protocol.a(u.aly.bh.L());
        protocol.a(logRecord.e_2);
        protocol.c();
        protocol.a(u.aly.bh.M());
        protocol.a(logRecord.f);
        protocol.c();
        if(logRecord.g != null)
        {
            protocol.a(u.aly.bh.N());
            protocol.a(logRecord.g);
            protocol.c();
        }
        if(logRecord.h != null)
        {
            protocol.a(u.aly.bh.O());
            protocol.a(logRecord.h);
            protocol.c();
        }
        if(logRecord.i != null)
        {
            protocol.a(u.aly.bh.P());
            protocol.a(logRecord.i);
            protocol.c();
        }
        protocol.d();
        protocol.b();
    }
}
