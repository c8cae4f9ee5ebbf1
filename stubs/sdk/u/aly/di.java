// Stand-in for the analytics SDK's field-header serializer base (thrift StandardScheme) that the app's files call.
package u.aly;

public abstract class di implements dg {
}
