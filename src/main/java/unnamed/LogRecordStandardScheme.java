package unnamed;

public final class LogRecordStandardScheme extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bh tmp = (u.aly.bh)struct;
        protocol.j();
        while(true)
        {
            u.aly.ct field = protocol.l();
            // a stop field ends the struct
            if(field.b == 0)
                break;
            // Ids 1 to 9 are accepted only with the type code shown; any mismatch or unknown id is
            // skipped.
            switch(field.c)
            {
            case 1:
                if(field.b == 11)
                {
                    tmp.a = protocol.z();
                    tmp.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 11)
                {
                    tmp.b = protocol.z();
                    tmp.b(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 3:
                if(field.b == 11)
                {
                    tmp.c = protocol.z();
                    tmp.c(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 4:
                if(field.b == 8)
                {
                    tmp.d = protocol.w();
                    tmp.d(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 5:
                if(field.b == 8)
                {
                    tmp.e_2 = protocol.w();
                    tmp.e(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 6:
                if(field.b == 8)
                {
                    tmp.f = protocol.w();
                    tmp.f(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 7:
                if(field.b == 11)
                {
                    // Field 7 is read with A() rather than z(), unlike the other fields with type
                    // code 11.
                    tmp.g = protocol.A();
                    tmp.g(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 8:
                if(field.b == 11)
                {
                    tmp.h = protocol.z();
                    tmp.h(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 9:
                if(field.b == 11)
                {
                    tmp.i = protocol.z();
                    tmp.i(true);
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
        // Three fields are required. Reading fails with cz at the first missing one, and F() runs
        // only when all three are present.
        if(!tmp.o())
            throw new u.aly.cz("Required field 'serial_num' was not found in serialized data! Struct: " + toString());
        if(!tmp.r())
            throw new u.aly.cz("Required field 'ts_secs' was not found in serialized data! Struct: " + toString());
        if(!tmp.u())
        {
            throw new u.aly.cz("Required field 'length' was not found in serialized data! Struct: " + toString());
        } else
        {
            tmp.F();
            return;
        }
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bh tmp = (u.aly.bh)struct;
        // F() runs before the struct header is written.
        tmp.F();
        protocol.a(u.aly.bh.G());
        // Object fields are written only when non-null, with no set-flag check.
        if(tmp.a != null)
        {
            protocol.a(u.aly.bh.H());
            protocol.a(tmp.a);
            protocol.c();
        }
        if(tmp.b != null)
        {
            protocol.a(u.aly.bh.I());
            protocol.a(tmp.b);
            protocol.c();
        }
        if(tmp.c != null)
        {
            protocol.a(u.aly.bh.J());
            protocol.a(tmp.c);
            protocol.c();
        }
        // d, e_2 and f have no presence check and are always written.
        protocol.a(u.aly.bh.K());
        protocol.a(tmp.d);
        protocol.c();
        protocol.a(u.aly.bh.L());
        protocol.a(tmp.e_2);
        protocol.c();
        protocol.a(u.aly.bh.M());
        protocol.a(tmp.f);
        protocol.c();
        if(tmp.g != null)
        {
            protocol.a(u.aly.bh.N());
            protocol.a(tmp.g);
            protocol.c();
        }
        if(tmp.h != null)
        {
            protocol.a(u.aly.bh.O());
            protocol.a(tmp.h);
            protocol.c();
        }
        if(tmp.i != null)
        {
            protocol.a(u.aly.bh.P());
            protocol.a(tmp.i);
            protocol.c();
        }
        protocol.d();
        protocol.b();
    }
}
