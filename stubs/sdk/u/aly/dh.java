// Stand-in for the analytics SDK's serializer factory type (thrift SchemeFactory) that the app's files call.
package u.aly;

public interface dh {
	dg b();
}
