// Stand-in for the analytics SDK's map header (thrift TMap) that the app's files call.
package u.aly;

public final class cv {
	/** key and value type codes */
	public final byte a, b;
	/** entry count */
	public final int c;

	public cv(byte a, byte b, int c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
