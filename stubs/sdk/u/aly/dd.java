// Stand-in for the analytics SDK's struct header (thrift TStruct) that the app's files call.
package u.aly;

/**
 * No name, unlike thrift's TStruct.
 */
public final class dd {
}
