// Stand-in for the analytics SDK's field header (thrift TField) that the app's files call.
package u.aly;

/**
 * No name, unlike thrift's TField.
 */
public final class ct {
	/** type code, 0 for the stop field */
	public final byte b;
	/** field id */
	public final short c;

	public ct(int type, int id) {
		b = (byte) type;
		c = (short) id;
	}
}
