// Stand-in for the analytics SDK's protocol (thrift TProtocol) that the app's files call.
package u.aly;

import java.nio.ByteBuffer;

/**
 * Lacks thrift's byte and set calls.
 */
public interface cy {
	// reading: struct begin/end, field begin/end, map begin/end, list begin/end
	void j();
	void k();
	ct l();
	void m();
	cv n();
	void o();
	cu p();
	void q();
	// reading values: bool, i16, i32, i64, double, string, binary
	boolean t();
	short v();
	int w();
	long x();
	double y();
	String z();
	ByteBuffer A();
	// writing: struct begin/end, field begin/end/stop, map begin/end, list begin/end
	void a(dd s);
	void b();
	void a(ct f);
	void c();
	void d();
	void a(cv m);
	void e();
	void a(cu l);
	void f();
	// writing values
	void a(boolean v);
	void a(short v);
	void a(int v);
	void a(long v);
	void a(double v);
	void a(String v);
	void a(ByteBuffer v);
}
