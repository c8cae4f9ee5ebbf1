/*
 * Reads and writes a u.aly.bf struct of nine fields, mostly nested structs plus two lists of
 * structs. Each nested value reads itself with a(protocol) or writes itself with b(protocol) on
 * the same protocol object. The reader loops over field headers until the stop field and builds a
 * fresh object for each field whose id and type code it recognizes; anything else goes to
 * u.aly.db.a. The writer emits fields 1 to 4 whenever they are non-null, and fields 5 to 9 only
 * when they are also flagged by r(), w(), B(), E() and H(). I() is called on the struct after
 * reading and before writing.
 */
package unnamed;

import java.util.ArrayList;

public final class EnvelopeStandardScheme2 extends u.aly.di

{

    @Override
    public final void a(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cf
    {
        u.aly.bf tmp = (u.aly.bf)struct;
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
                if(field.b == 12)
                {
                    // A new object is made each time field 1 is seen, so if the id repeats, the
                    // later value replaces the earlier one rather than merging with it.
                    tmp.a = new u.aly.aj();
                    tmp.a.a(protocol);
                    tmp.a(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 2:
                if(field.b == 12)
                {
                    tmp.b = new u.aly.ai();
                    tmp.b.a(protocol);
                    tmp.b(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 3:
                if(field.b == 12)
                {
                    tmp.c = new u.aly.ak();
                    tmp.c.a(protocol);
                    tmp.c(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 4:
                if(field.b == 12)
                {
                    tmp.d = new u.aly.ax();
                    tmp.d.a(protocol);
                    tmp.d(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 5:
                if(field.b == 12)
                {
                    tmp.e_2 = new u.aly.ah();
                    tmp.e_2.a(protocol);
                    tmp.e(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 6:
                if(field.b == 15)
                {
                    // Type code 15 leads to a list read. The header from p() gives the element
                    // count in list.b, which sizes the ArrayList and bounds the loop, and q() is
                    // called after the last element. A count of zero leaves f as an empty list
                    // that is still flagged as set.
                    u.aly.cu list = protocol.p();
                    tmp.f = new ArrayList(list.b);
                    for(int i = 0; i < list.b; i++)
                    {
                        u.aly.av element = new u.aly.av();
                        element.a(protocol);
                        tmp.f.add(element);
                    }

                    protocol.q();
                    tmp.f(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 7:
                if(field.b == 15)
                {
                    // Same pattern as field 6, with u.aly.bd elements collected into g in stream
                    // order.
                    u.aly.cu list1 = protocol.p();
                    tmp.g = new ArrayList(list1.b);
                    for(int j = 0; j < list1.b; j++)
                    {
                        u.aly.bd element = new u.aly.bd();
                        element.a(protocol);
                        tmp.g.add(element);
                    }

                    protocol.q();
                    tmp.g(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 8:
                if(field.b == 12)
                {
                    tmp.h = new u.aly.at();
                    tmp.h.a(protocol);
                    tmp.h(true);
                } else
                {
                    u.aly.db.a(protocol, field.b);
                }
                break;
            case 9:
                if(field.b == 12)
                {
                    tmp.i = new u.aly.as();
                    tmp.i.a(protocol);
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
        tmp.I();
    }

    @Override
    public final void b(u.aly.cy protocol, u.aly.bz struct)
        throws u.aly.cz
    {
        u.aly.bf tmp = (u.aly.bf)struct;
        tmp.I();
        protocol.a(u.aly.bf.J());
        // Fields 1 to 4 need only to be non-null, while fields 5 to 9 need both a non-null value
        // and their flag; a null value in any of them omits that field from the stream.
        if(tmp.a != null)
        {
            protocol.a(u.aly.bf.K());
            tmp.a.b(protocol);
            protocol.c();
        }
        if(tmp.b != null)
        {
            protocol.a(u.aly.bf.L());
            tmp.b.b(protocol);
            protocol.c();
        }
        if(tmp.c != null)
        {
            protocol.a(u.aly.bf.M());
            tmp.c.b(protocol);
            protocol.c();
        }
        if(tmp.d != null)
        {
            protocol.a(u.aly.bf.N());
            tmp.d.b(protocol);
            protocol.c();
        }
        if(tmp.e_2 != null && tmp.r())
        {
            protocol.a(u.aly.bf.O());
            tmp.e_2.b(protocol);
            protocol.c();
        }
        if(tmp.f != null && tmp.w())
        {
            protocol.a(u.aly.bf.P());
            // The list header carries element type 12, the same code the reader requires for
            // nested structs, together with f.size(). The for-loop's update clause writes each
            // element after it is fetched, so elements go out in list order.
            protocol.a(new u.aly.cu((byte)12, tmp.f.size()));
            u.aly.av element;
            for(java.util.Iterator iterator = tmp.f.iterator(); iterator.hasNext(); element.b(protocol))
                element = (u.aly.av)iterator.next();

            protocol.f();
            protocol.c();
        }
        if(tmp.g != null && tmp.B())
        {
            protocol.a(u.aly.bf.Q());
            // Same as field 6, using g and its u.aly.bd elements.
            protocol.a(new u.aly.cu((byte)12, tmp.g.size()));
            u.aly.bd element;
            for(java.util.Iterator iterator1 = tmp.g.iterator(); iterator1.hasNext(); element.b(protocol))
                element = (u.aly.bd)iterator1.next();

            protocol.f();
            protocol.c();
        }
        if(tmp.h != null && tmp.E())
        {
            protocol.a(u.aly.bf.R());
            tmp.h.b(protocol);
            protocol.c();
        }
        if(tmp.i != null && tmp.H())
        {
            protocol.a(u.aly.bf.S());
            tmp.i.b(protocol);
            protocol.c();
        }
        protocol.d();
        protocol.b();
    }
}
