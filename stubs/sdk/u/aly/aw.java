// Stand-in for the analytics SDK struct that the app's TimeRangeStandardScheme nests; it declares no fields.
package u.aly;

public class aw extends bz {
	public aw() {
		super(null, null);
	}
}
