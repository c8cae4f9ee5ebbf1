// Stand-in for the analytics SDK's list header (thrift TList) that the app's files call.
package u.aly;

public final class cu {
	/** element type code */
	public final byte a;
	/** element count */
	public final int b;

	public cu(byte a, int b) {
		this.a = a;
		this.b = b;
	}
}
