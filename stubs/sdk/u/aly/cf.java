// Stand-in for the analytics SDK's serializer exception (thrift TException) that the app's files call.
package u.aly;

/**
 * Unchecked here; thrift's TException is a checked Exception.
 */
public class cf extends RuntimeException {
	public cf(String message) {
		super(message);
	}
}
