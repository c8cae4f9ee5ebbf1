// Stand-in for the analytics SDK's transport exception (thrift TTransportException) that the app's files call.
package u.aly;

/**
 * No error type code; thrift's transport exception carries one.
 */
public class dn extends cf {
	public dn(String message) {
		super(message);
	}
}
