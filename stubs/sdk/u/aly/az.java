// Stand-in for the analytics SDK struct that the app's BatchStandardScheme nests; it declares no fields.
package u.aly;

public class az extends bz {
	public az() {
		super(null, null);
	}
}
