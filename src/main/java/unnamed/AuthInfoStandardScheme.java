/*
 * Reads and writes a u.aly.bg struct as a series of tagged fields. The reader loops over field
 * headers and dispatches on the field id. It stores a value only when its type code matches the
 * one expected for that id, and hands every other field to u.aly.db.a. The writer emits fields 1,
 * 3 and 4 only when they are non-null and flagged, and field 2 whenever i() is true. Both
 * directions call p() on the struct, after reading and before writing.
 */
package unnamed;

public final class AuthInfoStandardScheme extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bg authInfo = (u.aly.bg)struct;
        protocol.j();
        while(true)
        {
            // Fields may arrive in any order. Ids 1 to 4 map to a, b, c and d, and an unknown id
            // or a mismatched type code goes to u.aly.db.a instead of being stored, so the loop
            // still reaches the stop field.
            u.aly.ct field = protocol.l();
            // a stop field ends the struct
            if(field.b == 0)
                break;
            switch(field.c)
            {
            case 1:
                if(field.b == 8)
                {
                    // Stores the ap value for the number read; the writer sends authInfo.a.a() back in
                    // its place.
                    authInfo.a = u.aly.ap.a(protocol.w());
                    authInfo.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 8)
                {
                    authInfo.b = protocol.w();
                    authInfo.b(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 3:
                if(field.b == 11)
                {
                    authInfo.c = protocol.z();
                    authInfo.c(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 4:
                if(field.b == 11)
                {
                    authInfo.d = protocol.z();
                    authInfo.d(true);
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
        // p() runs only after the stop field has been reached, so it sees every field the loop
        // stored.
        authInfo.p();
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.bg authInfo = (u.aly.bg)struct;
        authInfo.p();
        protocol.a(u.aly.bg.q());
        if(authInfo.a != null && authInfo.e())
        {
            protocol.a(u.aly.bg.r());
            protocol.a(authInfo.a.a());
            protocol.c();
        }
        // Field 2 has no null test, unlike fields 1, 3 and 4, so its current value goes out
        // whenever i() is true.
        if(authInfo.i())
        {
            protocol.a(u.aly.bg.s());
            protocol.a(authInfo.b);
            protocol.c();
        }
        if(authInfo.c != null && authInfo.l())
        {
            protocol.a(u.aly.bg.t());
            protocol.a(authInfo.c);
            protocol.c();
        }
        if(authInfo.d != null && authInfo.o())
        {
            protocol.a(u.aly.bg.u());
            protocol.a(authInfo.d);
            protocol.c();
        }
        protocol.d();
        protocol.b();
    }
}
