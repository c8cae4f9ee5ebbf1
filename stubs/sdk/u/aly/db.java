// Stand-in for the analytics SDK's protocol helper (thrift TProtocolUtil) that the app's files call.
package u.aly;

public final class db {
	/** Skips one value of type t. */
	public static void a(cy p, byte t) {
		switch (t) {
		case 2: p.t(); break;
		case 4: p.y(); break;
		case 6: p.v(); break;
		case 8: p.w(); break;
		case 10: p.x(); break;
		case 11: p.A(); break;
		case 12:
			p.j();
			for (ct f; (f = p.l()).b != 0; p.m())
				a(p, f.b);
			p.k();
			break;
		case 13:
			cv m = p.n();
			for (int i = 0; i < m.c; i++) {
				a(p, m.a);
				a(p, m.b);
			}
			p.o();
			break;
		case 15:
			cu l = p.p();
			for (int i = 0; i < l.b; i++)
				a(p, l.a);
			p.q();
			break;
		// Byte and set throw; thrift skips them.
		default:
			throw new cz("Cannot skip type " + t);
		}
	}
}
