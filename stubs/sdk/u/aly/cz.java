// Stand-in for the analytics SDK's protocol exception (thrift TProtocolException) that the app's files call.
package u.aly;

/**
 * No error type code; thrift's protocol exception carries one.
 */
public class cz extends cf {
	public cz(String message) {
		super(message);
	}
}
