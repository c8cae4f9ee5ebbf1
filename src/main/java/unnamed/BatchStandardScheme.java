/*
 * Reads and writes a u.aly.ao struct one tagged field at a time. a(...) loops over the field
 * headers from the protocol, stores each recognised id (1 to 5) into its field and sets that
 * field's flag. b(...) writes the same ids back in ascending order. Both methods call batch.t() on
 * the struct: after a full read, and before anything is written. Both also bracket the fields with
 * begin and end calls on the protocol, which must stay paired. A read throws u.aly.cz when s()
 * reports false once the loop is done.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BatchStandardScheme extends u.aly.di {
    @Override
	public final void a(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
        int i;
        u.aly.ao batch = (u.aly.ao) struct;
        iprot.j();
        while (true) {
            u.aly.ct schemeField = iprot.l();
            // A header whose type code is 0 ends the field loop; any other code is a field to
            // dispatch.
            if (schemeField.b == 0) {
                break;
            }
            // dispatch on the field id; a field with an unexpected type is skipped
            switch (schemeField.c) {
                case 1:
                    if (schemeField.b == 11) {
                        batch.a = iprot.z();
                        batch.a(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 2:
                    if (schemeField.b == 13) {
                        u.aly.cv mapHeader = iprot.n();
                        // Twice the entry count as capacity avoids rehashing during the fill: 6
                        // entries ask for 12, HashMap rounds that up to 16 slots with a threshold
                        // of 12, so all 6 fit.
                        batch.b = new HashMap<>(mapHeader.c * 2);
                        for (i = 0; i < mapHeader.c; i++) {
                            String key = iprot.z();
                            u.aly.az value = new u.aly.az();
                            // Each value is a nested struct that reads itself from the same
                            // protocol, so its bytes are consumed before the next key is read.
                            value.a(iprot);
                            batch.b.put(key, value);
                        }
                        iprot.o();
                        batch.b(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 3:
                    if (schemeField.b == 10) {
                        batch.c = iprot.x();
                        batch.c(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 4:
                    if (schemeField.b == 8) {
                        batch.d = iprot.w();
                        batch.d(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                case 5:
                    if (schemeField.b == 10) {
                        batch.e_2 = iprot.x();
                        batch.e(true);
                        break;
                    } else {
                        u.aly.db.a(iprot, schemeField.b);
                        break;
                    }
                default:
                    u.aly.db.a(iprot, schemeField.b);
                    break;
            }
            // m() closes the current field and runs after skipped fields too, which keeps the
            // reader aligned with the next header.
            iprot.m();
        }
        iprot.k();
        // This check runs after k(), so u.aly.cz is raised only once the whole struct has been
        // consumed.
        if (batch.s()) {
            batch.t();
            return;
        }
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + batch.toString());
    }

    @Override
    public final void b(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
        u.aly.ao batch = (u.aly.ao) struct;
        batch.t();
        oprot.a(u.aly.ao.u());
        if (batch.a != null) {
            oprot.a(u.aly.ao.v());
            oprot.a(batch.a);
            oprot.c();
        }
        if (batch.b != null) {
            oprot.a(u.aly.ao.w());
            // The map header carries the fixed type codes 11 and 12 plus the live size, and the
            // loop writes exactly that many key/value pairs before e() closes the map.
            oprot.a(new u.aly.cv((byte) 11, (byte) 12, batch.b.size()));
            for (Map.Entry<String, u.aly.az> entry : batch.b.entrySet()) {
                oprot.a(entry.getKey());
                entry.getValue().b(oprot);
            }
            oprot.e();
            oprot.c();
        }
        // Fields 1 and 2 go out whenever non-null, but fields 3 and 4 go out only when m() and p()
        // report them set.
        if (batch.m()) {
            oprot.a(u.aly.ao.x());
            oprot.a(batch.c);
            oprot.c();
        }
        if (batch.p()) {
            oprot.a(u.aly.ao.y());
            oprot.a(batch.d);
            oprot.c();
        }
        // Field 5 is written on every call, with no null or flag check.
        oprot.a(u.aly.ao.z());
        oprot.a(batch.e_2);
        oprot.c();
        oprot.d();
        oprot.b();
    }
}
