// Stand-in for the analytics SDK struct that the app's EnvelopeStandardScheme2 nests; it declares no fields.
package u.aly;

public class av extends bz {
	public av() {
		super(null, null);
	}
}
