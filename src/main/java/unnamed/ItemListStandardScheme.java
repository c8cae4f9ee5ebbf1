/*
 * Reads and writes a u.aly.as struct with tagged fields. Field 1 maps strings to nested u.aly.ar
 * structs, field 2 is a list of u.aly.aq structs, and field 3 is read with z(). Nested values read
 * and write themselves through the same protocol, so their bytes interleave with this struct's
 * own. itemList.p() runs after reading and before writing. No field is required on read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ItemListStandardScheme extends u.aly.di {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        int i;
        u.aly.as itemList = (u.aly.as) struct;
        iprot.j();
        while (true) {
            u.aly.ct schemeField = iprot.l();
            if (schemeField.b == 0) {
                break;
            }
            // dispatch on the field id; a field with an unexpected type is skipped
            switch (schemeField.c) {
                case 1:
                    if (schemeField.b == 13) {
                        u.aly.cv mapHeader = iprot.n();
                        itemList.a = new HashMap<>(mapHeader.c * 2);
                        for (i = 0; i < mapHeader.c; i++) {
                            String key = iprot.z();
                            // Each map value is a u.aly.ar struct that reads itself here, so its
                            // required-field checks apply per entry.
                            u.aly.ar value = new u.aly.ar();
                            value.a(iprot);
                            itemList.a.put(key, value);
                        }
                        iprot.o();
                        itemList.a(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 15) {
                        u.aly.cu listHeader = iprot.p();
                        // The list is sized to the header count, so adding that many elements
                        // never grows it.
                        itemList.b = new ArrayList<>(listHeader.b);
                        for (i = 0; i < listHeader.b; i++) {
                            u.aly.aq element = new u.aly.aq();
                            element.a(iprot);
                            itemList.b.add(element);
                        }
                        // q() closes the list just as o() closes a map; dropping either would
                        // desynchronise the fields that follow.
                        iprot.q();
                        itemList.b(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 11) {
                        itemList.c = iprot.z();
                        itemList.c(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(iprot, schemeField.b);
                    break;
            }
            iprot.m();
        }
        iprot.k();
        // The read ends without any required-field check, so any of the three fields may be
        // missing.
        itemList.p();
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.as itemList = (u.aly.as) struct;
        itemList.p();
        oprot.a(u.aly.as.q());
        if (itemList.a != null) {
            oprot.a(u.aly.as.r());
            oprot.a(new u.aly.cv((byte) 11, (byte) 12, itemList.a.size()));
            for (Map.Entry<String, u.aly.ar> entry : itemList.a.entrySet()) {
                oprot.a(entry.getKey());
                entry.getValue().b(oprot);
            }
            oprot.e();
            oprot.c();
        }
        // Fields 2 and 3 need both a non-null value and a set flag (l(), o()), while field 1 needs
        // only a non-null value.
        if (itemList.b != null && itemList.l()) {
            oprot.a(u.aly.as.s());
            // The list header carries the fixed element type code 12 and the current size, and f()
            // closes the list after the elements.
            oprot.a(new u.aly.cu((byte) 12, itemList.b.size()));
            for (u.aly.aq element : itemList.b) {
                element.b(oprot);
            }
            oprot.f();
            oprot.c();
        }
        if (itemList.c != null && itemList.o()) {
            oprot.a(u.aly.as.t());
            oprot.a(itemList.c);
            oprot.c();
        }
        oprot.d();
        oprot.b();
    }
}
