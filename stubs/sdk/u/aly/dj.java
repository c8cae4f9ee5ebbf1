// Stand-in for the analytics SDK's tuple serializer base (thrift TupleScheme) that the app's files call.
package u.aly;

public abstract class dj implements dg {
}
