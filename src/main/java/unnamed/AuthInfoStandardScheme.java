package unnamed;

public final class AuthInfoStandardScheme extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bg tmp = (u.aly.bg)struct;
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
                if(field.b == 8)
                {
                    // Stores the ap value for the number read; the writer sends tmp.a.a() back in
                    // its place.
                    tmp.a = u.aly.ap.a(protocol.w());
                    tmp.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 8)
                {
                    tmp.b = protocol.w();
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
                if(field.b == 11)
                {
                    tmp.d = protocol.z();
                    tmp.d(true);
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
        // No field is required here, so p() runs after the stop field whatever was present.
        tmp.p();
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.bg tmp = (u.aly.bg)struct;
        tmp.p();
        protocol.a(u.aly.bg.q());
        // Every field is optional and is written only when its set flag is true; object fields
        // also need a non-null value.
        if(tmp.a != null && tmp.e())
        {
            protocol.a(u.aly.bg.r());
            protocol.a(tmp.a.a());
            protocol.c();
        }
        // b has no null check, only its flag.
        if(tmp.i())
        {
            protocol.a(u.aly.bg.s());
            protocol.a(tmp.b);
            protocol.c();
        }
        if(tmp.c != null && tmp.l())
        {
            protocol.a(u.aly.bg.t());
            protocol.a(tmp.c);
            protocol.c();
        }
        if(tmp.d != null && tmp.o())
        {
            protocol.a(u.aly.bg.u());
            protocol.a(tmp.d);
            protocol.c();
        }
        protocol.d();
        protocol.b();
    }
}
