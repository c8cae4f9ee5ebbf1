/*
 * Reads and writes a u.aly.be struct with two fields as tagged fields. Ids 1 and 2 with type code
 * 8 go to a and b, and anything else is handed to u.aly.db.a. After the stop field, the read
 * throws u.aly.cz if e() or i() is false, naming upload_traffic or download_traffic, and only then
 * calls j(). The writer calls j() and then writes both fields every time, with no presence check.
 */
package unnamed;

public final class TrafficStatsStandardScheme extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.be trafficStats = (u.aly.be)struct;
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
                    trafficStats.a = protocol.w();
                    trafficStats.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 8)
                {
                    trafficStats.b = protocol.w();
                    trafficStats.b(true);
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
        // e() is tested first, so when both fields are missing only the upload_traffic error is
        // raised.
        if(!trafficStats.e())
            throw new u.aly.cz("Required field 'upload_traffic' was not found in serialized data! Struct: " + toString());
        if(!trafficStats.i())
            throw new u.aly.cz("Required field 'download_traffic' was not found in serialized data! Struct: " + toString());
        else
            trafficStats.j();
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
    {
        u.aly.be trafficStats = (u.aly.be)struct;
        trafficStats.j();
        protocol.a(u.aly.be.k());
        protocol.a(u.aly.be.l());
        protocol.a(trafficStats.a);
        protocol.c();
        protocol.a(u.aly.be.m());
        protocol.a(trafficStats.b);
        protocol.c();
        protocol.d();
        protocol.b();
    }
}
