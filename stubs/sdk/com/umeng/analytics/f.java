// Stand-in for the analytics SDK task type that the app's deferred put, flush and clear tasks extend.
package com.umeng.analytics;

public abstract class f {
	/** Does the deferred work. */
	public abstract void a();
}
