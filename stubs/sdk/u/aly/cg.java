// Stand-in for the analytics SDK's union field id type (thrift TFieldIdEnum) that the app's files call.
package u.aly;

public interface cg {
	/** the field id */
	short a();
}
