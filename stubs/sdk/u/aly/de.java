// Stand-in for the analytics SDK's tuple protocol (thrift TTupleProtocol) that the app's files call.
package u.aly;

import java.util.BitSet;

public interface de extends cy {
	/** Writes the first n bits of b. */
	void a(BitSet b, int n);

	/** Reads n bits. */
	BitSet b(int n);
}
