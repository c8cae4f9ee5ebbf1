// Stand-in for the analytics SDK's request that CallbackAsyncTask hands to its worker that the app's files call.
package u.aly;

public interface bm {
}
