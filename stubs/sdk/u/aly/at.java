// Stand-in for the analytics SDK struct that the app's EnvelopeStandardScheme2 and ResponseStandardScheme nest; it declares no fields.
package u.aly;

public class at extends bz {
	public at() {
		super(null, null);
	}
}
