// Stand-in for the analytics SDK's key-value pair that DeferredPutTask hands on.
package u.aly;

public interface p {
}
