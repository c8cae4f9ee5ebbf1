/*
 * A com.umeng.analytics.f task whose a() calls a() on the object that u.aly.k.a returns for the
 * owner.
 */
package unnamed;

public final class DeferredFlushTask extends com.umeng.analytics.f
{

    public DeferredFlushTask(u.aly.k owner)
    {
        this.owner = owner;
    }

    @Override
	public final void a()
    {
        u.aly.k.a(owner).a();
    }

    final u.aly.k owner;
}
