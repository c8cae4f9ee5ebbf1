// Stand-in for the analytics SDK's request that CallbackAsyncTask hands to its worker.
package u.aly;

public interface bm {
}
