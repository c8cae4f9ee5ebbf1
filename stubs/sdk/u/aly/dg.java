// Stand-in for the analytics SDK's serializer type (thrift IScheme) that the app's files call.
package u.aly;

public interface dg {
	/** Reads s from p. */
	void a(cy p, bz s);

	/** Writes s to p. */
	void b(cy p, bz s);
}
