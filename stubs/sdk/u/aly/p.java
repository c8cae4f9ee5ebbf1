// Stand-in for the analytics SDK's key-value pair that DeferredPutTask hands on that the app's files call.
package u.aly;

public interface p {
}
